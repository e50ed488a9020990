/*
 * Mutable holder of two strings, both starting out empty.
 */
package app.pair

class TextPair {
    var first: String = ""
    var second: String = ""
}
