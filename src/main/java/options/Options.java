package options;

/**
 * Options passed along with a conversion. It carries no settings.
 */
public class Options {
}
