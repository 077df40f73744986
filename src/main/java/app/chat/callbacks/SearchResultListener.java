/*
 * Single callback delivering search results as an untyped list.
 */
package app.chat.callbacks;

import java.util.List;

public interface SearchResultListener {

    void onSearchResults(List result);

}
