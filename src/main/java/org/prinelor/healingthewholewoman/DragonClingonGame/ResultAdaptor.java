/*
 * Adapter that lists per-page scores in a RecyclerView. Each PageResult in items becomes one
 * singlepageresult row showing its PageName and TotalPoint, and ViewHolder looks up the two text
 * views once per row so binding only sets text.
 */
package org.prinelor.healingthewholewoman.DragonClingonGame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.prinelor.healingthewholewoman.PageResult;
import org.prinelor.healingthewholewoman.R;

class ResultAdaptor extends RecyclerView.Adapter<ResultAdaptor.ViewHolder>{

    /**
     * Holds the caller's list itself, so the rows follow its contents once the adapter is notified
     * of changes.
     */
    ArrayList<PageResult> items;
    Context ctx;


    public ResultAdaptor(ArrayList<PageResult> items, Context ctx) {
        this.items = items;
        this.ctx = ctx;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView pagename, pagepoints;
        public ViewHolder(View itemView) {
            super(itemView);
            pagename = (TextView)itemView.findViewById(R.id.pagename);
            pagepoints = (TextView)itemView.findViewById(R.id.pageTotalpoints);
        }


    }
    @Override
    public ResultAdaptor.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.singlepageresult, parent, false);
        return new ResultAdaptor.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultAdaptor.ViewHolder holder, int position) {
        holder.pagename.setText(items.get(position).PageName);
        // String.valueOf turns the total into text, because a bare int passed to setText would be
        // read as a string resource id.
        holder.pagepoints.setText(String.valueOf(items.get(position).TotalPoint));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
