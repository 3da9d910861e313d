package com.melderio.mihome.swipe.interfaces;

/**
 * A identified marker that will be used  to  identified  // 一个识别标志将被用来识别
 * the adapter that uses Android Swipe Layout.           // 使用Android Swipe Layout的适配器
 */
public abstract interface SwipeMarker
{
}
