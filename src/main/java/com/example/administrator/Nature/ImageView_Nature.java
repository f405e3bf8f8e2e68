package com.example.administrator.Nature;

/**
 * Placeholder element type of an unused list in MainActivity; holds nothing.
 */
public class ImageView_Nature {
}
