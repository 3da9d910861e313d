/*
 * Maps an int argument to the id of a swipe layout.
 */
package com.melderio.mihome.swipe.interfaces;

public abstract interface SwipeLayoutIdProvider
{
   public abstract int getSwipeLayoutId(int paramInt);
}
