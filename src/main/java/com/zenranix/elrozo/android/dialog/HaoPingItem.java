/*
 * Holds one dialog entry's image path, title and body text. Each setter returns the item itself,
 * so the loader in HaoPingDialog can chain the three calls.
 */
package com.zenranix.elrozo.android.dialog;

public class HaoPingItem {

    private String imageUrl;
    private String title;
    private String content;

    public String getImageUrl() {
        return imageUrl;
    }

    public HaoPingItem setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public HaoPingItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public HaoPingItem setContent(String content) {
        this.content = content;
        return this;
    }
}
