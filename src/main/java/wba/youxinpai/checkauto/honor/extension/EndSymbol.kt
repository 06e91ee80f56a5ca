/*
 * Enumerates end markers by their display string; the only constant, RightArrow, carries ">>".
 */
package wba.youxinpai.checkauto.honor.extension

enum class EndSymbol(val endSymbol: String) {
    RightArrow(">>");
}
