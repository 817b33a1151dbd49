/*
 * Feeds a list view from a list of maps, showing each map's "aa" value as a row's title and its
 * "bb" value as its subtitle, using the dmsmlb row layout. The first time a row view is inflated,
 * its two TextViews are looked up once and stored in a ViewHolder set as the view's tag. Recycled
 * views read them back from the tag.
 */
package com.zenmedor.files;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class SecondListAdapter extends BaseAdapter {
    public final class ViewHolder{
        public TextView title;
        public TextView subtitle;  
    } 
    private LayoutInflater inflater;
    private List<Map<String, Object>> items;
     
    private Context context;
     public  SecondListAdapter(Context context, List<Map<String, Object>> list){
       this.context=context; 
       this.items=list;
      inflater=LayoutInflater.from(this.context); 
     }
    @Override
    public int getCount() {
         
        return items.size();
    }
    @Override
    public Object getItem(int position){
         
        return items.get(position);
    }
     
    @Override
    public long getItemId(int position){  
        // Ids are just positions, so they change whenever items are inserted or removed.
        return position;
    }
     
     
    @Override
    public View getView(int position,View convertView,ViewGroup par) {
        ViewHolder holder;
        if (convertView==null){
         holder=new ViewHolder();
           convertView = inflater.inflate(R.layout.dmsmlb, null);
           holder.title = convertView.findViewById(R.id.dmsmlbTextView1);
           holder.subtitle = convertView.findViewById(R.id.dmsmlbTextView2);  
           convertView.setTag(holder);
       }else {
         holder = (ViewHolder)convertView.getTag();
        } 
         // The values under "aa" and "bb" must be Strings; any other type throws
         // ClassCastException here.
         holder.title.setText((String)items.get(position).get("aa"));
         holder.subtitle.setText((String)items.get(position).get("bb"));    
         return convertView;
    }
     
}
