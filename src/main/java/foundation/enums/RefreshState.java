package foundation.enums;

/**
 * What a list is loading: the first page (LS_INIT), a pulled refresh (LS_Refresh) or the next
 * page (LS_LoadMore).
 */
public enum RefreshState {
    LS_INIT,
    LS_Refresh,
    LS_LoadMore
}
