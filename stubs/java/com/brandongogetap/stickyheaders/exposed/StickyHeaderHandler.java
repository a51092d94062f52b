package com.brandongogetap.stickyheaders.exposed;

import java.util.List;

/**
 * Stand-in for the sticky-headers library's interface (not served by a package registry): an
 * adapter hands the library the rows it shows.
 */
public interface StickyHeaderHandler {
    List<?> getAdapterData();
}
