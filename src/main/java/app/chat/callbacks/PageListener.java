/*
 * Pager callbacks: an int position on selection, and an argument-free reset.
 */
package app.chat.callbacks;

public interface PageListener {

    void onPageSelected(int position);

    void onPageReset();

}
