/*
 * RecyclerView adapter that shows each string of a list as a row with a checkbox and reports
 * checks to a listener supplied by the caller. The checked state of row N is read from
 * MySharedPrefBox under the key made of tag followed by N, so several lists can share one store by
 * using different tags. The adapter only reads that store and leaves any saving to the listener.
 */
package org.prinelor.healingthewholewoman.Adaptors;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.prinelor.healingthewholewoman.MySharedPrefBox;
import org.prinelor.healingthewholewoman.R;

public class feelandThoughtAdaptor extends RecyclerView.Adapter<feelandThoughtAdaptor.ViewHolder> implements TextWatcher {
    Context ctx;
    ArrayList<String> items;
    OnItemCheckListener listener;
   /**
    * Prefix for the preference keys, so rows at the same position in lists with different tags are
    * stored separately.
    */
   String tag;

    public feelandThoughtAdaptor(Context ctx,
                                 ArrayList<String> items,
                                 OnItemCheckListener listener , String tag) {
        this.ctx = ctx;
        this.items = items;
        this.listener = listener;
        this.tag = tag;
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView feelings;
        CheckBox checkBox;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            feelings = (TextView)itemView.findViewById(R.id.solo_textview);
            checkBox =(CheckBox)itemView.findViewById(R.id.single_check);
        }
    }

    /**
     * Receives the item text, the row's CheckBox (whose isChecked gives the new state), the
     * adapter's tag and the position. It is called on user toggles and also on binds of rows saved
     * as checked.
     */
    public interface OnItemCheckListener {
        void onitemCheck(String item, CheckBox checkBox,String tag,int pos);


    }




    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s,
                              int start, int before, int count) {

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.solo_edittext,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder,final int position) {
        holder.feelings.setText(items.get(position));


        // For example, tag "feel" at position 3 reads the key "feel3", and a key that was never
        // saved reads as false.
        boolean checkStatus = MySharedPrefBox.getData(tag+String.valueOf(position),ctx);
        // A recycled row still holds the listener and state of the position it showed before, so
        // the listener is taken off before the saved state is shown. Only a saved true reports the
        // item to the listener, which happens again on every bind of that row.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkStatus);
        if(checkStatus==true){
            listener.onitemCheck( items.get(position), holder.checkBox,tag,position);
        }

        // The listener fires on every toggle in either direction and reports the position captured
        // when this row was bound.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onitemCheck( items.get(position), holder.checkBox,tag , position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
