/*
 * Stand-in for the maker's item-detail SDK, written for this app: the loaded item, as
 * DetailSyncClient hands it over and the detail page receives it on its event bus.
 */
package unnamed;

public class DetailLoadedEvent extends DetailData {
}
