/*
 * Mutable holder of two strings, both starting out empty.
 */
package app.pair

class SwappedTextPair {
    var first: String = ""
    var second: String = ""
}
