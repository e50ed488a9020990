/*
 * Three access modes: read, write, or both read and write.
 */
package com.selmetix.explorer

enum class AccessMode {
	READ,
	WRITE,
	READ_WRITE
}
