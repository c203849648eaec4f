/*
 * Shows images stored in the app's assets as a grid, one cell per relative asset path. On every
 * call getView inflates a new grid_layout view, without reusing convertView. Picasso then loads
 * the asset URI built from the path into that view's grid_image ImageView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralmevia.wallpaper.beautifullifequoteswallpaper.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AssetImageAdapter extends BaseAdapter {
    private Context context;
    ArrayList<String> paths;
    Bitmap placeholder;
    /**
     * This inflater is static and shared by all instances, and each constructor replaces it with
     * one from the newest context.
     */
    private static LayoutInflater inflater = null;

    public AssetImageAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ImageHolder {
        ImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is neither stored nor reused, so every call pays for a fresh inflate and
        // lookup.
        ImageHolder holder = new ImageHolder();
        View imageLayout = inflater.inflate(R.layout.grid_layout, null);
        ImageView placeHolder = new ImageView(context);
        placeHolder.setImageBitmap(placeholder);

        holder.imageView = (ImageView) imageLayout
                .findViewById(R.id.grid_image);

        Picasso.with(context).load("file:///android_asset/" + paths.get(position)).into(holder.imageView);

        return imageLayout;
    }
}
