/*
 * An abstract BaseAdapter for rows that use SwipeLayout. getView is final: it makes a new row with
 * createItemView and calls initialize on the shared item manager, or passes a recycled row to
 * updateConvertView. It then calls bindItemView in both cases. closeItem and getOpenItems pass
 * straight through to the same manager.
 */
package com.melderio.mihome.swipe.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melderio.mihome.swipe.SwipeLayout;
import com.melderio.mihome.swipe.interfaces.SwipeLayoutIdProvider;
import com.melderio.mihome.swipe.interfaces.SwipeMarker;
import com.melderio.mihome.swipe.implments.SwipeItemMangerImpl;

import java.util.List;

public abstract class SwipeItemAdapter extends BaseAdapter implements SwipeLayoutIdProvider, SwipeMarker
{
   /**
    * The manager is given this adapter, which is also a SwipeLayoutIdProvider and a SwipeMarker;
    * getView, closeItem and getOpenItems all use this one instance.
    */
   protected SwipeItemMangerImpl itemManger = new SwipeItemMangerImpl(this);

   public abstract View createItemView(int paramInt, ViewGroup paramViewGroup);

   public abstract void bindItemView(int paramInt, View convertView);

   @Override
   public final View getView(int position, View convertView, ViewGroup parent)
   {
      if (convertView == null) {
         convertView = createItemView(position, parent);
         itemManger.initialize(convertView, position);
      }
      else {
         itemManger.updateConvertView(convertView, position);
      }
      bindItemView(position, convertView);
      return convertView;
   }

   public void closeItem(int position)
   {
      itemManger.closeItem(position);
   }

   public List<SwipeLayout> getOpenItems()
   {
      return this.itemManger.getOpenLayouts();
   }
}
