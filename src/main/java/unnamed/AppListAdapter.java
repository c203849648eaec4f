/*
 * Binds a JSON array of app entries to list rows, each showing a name in a bundled bold font and
 * an icon that Picasso loads from a URL, with the launcher icon as placeholder, error image and
 * fallback. getView inflates a row only when the list offers no recycled view and caches its child
 * views in a ViewHolder stored as the row's tag. Recycled rows reuse that holder. The row count is
 * the array length, while getItem and getItemId both return the position itself rather than the
 * JSON entry.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmevia.wallpaper.beautifullifequoteswallpaper.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListAdapter extends BaseAdapter {

    Context context;
    JSONArray items;

    public AppListAdapter(Context context, JSONArray items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The count follows the array length, so the array passed to the constructor must not be
        // null.
        return items.length();
    }

    @Override
    public Object getItem(int position) {
        // This returns the boxed position, not the JSON object, so callers must read the entry
        // from the array themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        CardView cardView;
        ImageView iconView;
        TextView nameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_app_list, null);
            holder = new ViewHolder();

            holder.cardView = (CardView) convertView.findViewById(R.id.cv_app);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_app_icons);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_app_names);

            // The font is loaded from assets only when a new row is inflated; recycled rows keep
            // the typeface set on them then.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Quicksand-Bold.otf");
            holder.nameView.setTypeface(typeface);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            JSONObject obj = items.getJSONObject(position); // get object json from position
            // get data value from variable
            String appName      = obj.getString("app_name");
            obj.getString("package_name");
            String appIcon      = obj.getString("app_icon");

            // empty or "null" values clear what a recycled row showed before
            if (!appName.equals("") && !appName.equals("null")) {
                holder.nameView.setText(appName);
            } else {
                holder.nameView.setText("");
            }

            // An icon value that is empty or the literal text "null" counts as no icon.
            if (!appIcon.equals("") && !appIcon.equals("null")) {
                Picasso
                        .with(context)
                        .load(appIcon)
                        .placeholder(R.drawable.ic_launcher_192)
                        .error(R.drawable.ic_launcher_192)
                        .into(holder.iconView);
            } else {
                // Cancelling first stops a pending load for this recycled ImageView from finishing
                // later and replacing the default icon.
                Picasso.with(context).cancelRequest(holder.iconView);
                holder.iconView.setImageResource(R.drawable.ic_launcher_192);
            }
        } catch (JSONException e) {
            // A missing key or non-object entry throws here, and the row is returned unchanged, so
            // a recycled view keeps showing its previous entry.
            e.printStackTrace();
        }
        return convertView;
    }
}
