/*
 * Inflates the shape panel and fills its grid with the shape drawables through BackgroundAdapter.
 * A tap sets the tapped drawable as the background of the editTextBlock view.
 */
package shapes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import adapters.BackgroundAdapter;
import tordetra.R;

/**
 * Grid of plain shapes; a tapped shape becomes the background of the styled text.
 */
public class ShapeFragment extends Fragment {

    private final int[] shapeIds = {R.drawable.shape_rectangle, R.drawable.shape_rounded, R.drawable.shape_oval};

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shape, container, false);
        GridView gridView = view.findViewById(R.id.shapeGridView);
        gridView.setAdapter(new BackgroundAdapter(getActivity(), shapeIds));
        gridView.setOnItemClickListener((parent, v, position, id) ->
                getActivity().findViewById(R.id.editTextBlock).setBackgroundResource(shapeIds[position]));
        return view;
    }
}
