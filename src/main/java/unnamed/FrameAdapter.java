/*
 * Supplies grid cells that each show one drawable resource id from the frames array as an image
 * background.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.playandwin.game.R;

/**
 * Custom adapter to show all available Frames
 */
public final class FrameAdapter extends BaseAdapter {

    private Context context;
    private Integer[] frames;
    private LayoutInflater inflater;
    /**
     * This single field is overwritten on every bind, so it only points at the cell bound most
     * recently.
     */
    private ImageView frameImage;

    public FrameAdapter(Context context, Integer[] frames) {
        this.context = context;
        this.frames = frames;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getCount() {
        return frames.length;
    }

    /**
     * Unlike getItemId, returns the resource id stored at that position.
     */
    public final Object getItem(int position) {
        return frames[position];
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        View grid;
        // Recycled cells are reused as they are, and the image view is looked up again on every
        // call since no holder is kept.
        if (convertView == null) {
            grid = inflater.inflate(R.layout.frame_item, null);
        } else {
            grid = convertView;
        }

        frameImage = grid.findViewById(R.id.img_editing);

        frameImage.setBackgroundResource(frames[position]);

        return grid;
    }
}
