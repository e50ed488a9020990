/*
 * Media categories: image, video, audio, image-and-video together, or not media.
 */
package com.selmetix.explorer

enum class MediaType {

	IMAGE,

	VIDEO,

	AUDIO,

	IMAGE_VIDEO,

	NOT_MEDIA
}
