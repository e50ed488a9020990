/*
 * Five directory kinds: internal cache or files, external cache or files, and shared storage.
 */
package com.selmetix.explorer

enum class DirType {
	INTERNAL_CACHE,

	INTERNAL_FILES,

	EXTERNAL_CACHE,

	EXTERNAL_FILES,

	SHARED
}
