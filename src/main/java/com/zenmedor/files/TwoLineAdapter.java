/*
 * Binds a list of maps to two-line rows built from the lb layout, with each map's "aa" value as
 * the title and its "bb" value as the subtitle. getView inflates a row only when there is no view
 * to recycle, and stores the looked-up TextViews in a ViewHolder on the view's tag. Later calls
 * reuse the holder, so each row view is looked up once.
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

public class TwoLineAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, so getCount and getView always reflect its current
     * contents.
     */
    private List<Map<String, Object>> items;
     
    private Context context;
     
    public TwoLineAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.items = list;
        inflater = LayoutInflater.from(this.context);
    }
     
    @Override
    public int getCount() {
 
        return items.size();
    }
 
    @Override
    public Object getItem(int position) {
 
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across changes to the list.
        return position;
    }
     
     
    @Override
    public View getView(int position, View convertView, ViewGroup par) {
        ViewHolder holder;
        if (convertView == null) {
            holder=new ViewHolder();
            //装载布局文件成视图
            convertView = inflater.inflate(R.layout.lb, null);
            //获得两个TextView对象的引用
            holder.title = convertView.findViewById(R.id.lbTextView1);
            holder.subtitle = convertView.findViewById(R.id.lbTextView2);  
            // The tag must be set here, because the else branch casts getTag() back to ViewHolder
            // for every recycled view.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        //将items中封装的参数数值显示在holder.title控件上
        holder.title.setText((String)items.get(position).get("aa"));
        //将items中封装的内容显示在holder.subtitle控件上
        holder.subtitle.setText((String) items.get(position).get("bb"));
        return convertView;
    }
     
    public final class ViewHolder {
        public TextView title;
        public TextView subtitle;
    }
     
}
