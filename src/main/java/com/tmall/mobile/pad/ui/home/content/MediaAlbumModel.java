/*
 * Declares an empty type with no fields or methods.
 */
package com.tmall.mobile.pad.ui.home.content;

public class MediaAlbumModel {
}
