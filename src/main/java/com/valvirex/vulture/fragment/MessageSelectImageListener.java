/*
 * Callbacks for image picking: selection overflow, sending, viewing by index and opening the
 * gallery.
 */
package com.valvirex.vulture.fragment;

public interface MessageSelectImageListener {

	void messageSelectImageFragmentDidSelectTooManyPhotos();
	void sendPicture();
	void viewPictureAtIndex(int index);
    void openGallery();
}
