/*
 * Two kinds of list load: a refresh and a load of more items.
 */
package app.ui.list

enum class LoadType {
    Refresh, LoadMore
}
