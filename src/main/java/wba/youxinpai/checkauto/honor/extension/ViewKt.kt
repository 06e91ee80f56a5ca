/*
 * Null-tolerant View extensions that set visibility or the enabled state. Each one returns with no
 * effect when the receiver is null, so callers can pass optional views directly.
 */
@file:JvmName("ViewKt")

package wba.youxinpai.checkauto.honor.extension

import android.view.View

/**
 * 隐藏 View
 */
fun View?.gone() {
    this ?: return
    visibility = View.GONE
}

/**
 * 展示 View
 */
fun View?.visible() {
    this ?: return
    visibility = View.VISIBLE
}

/**
 * 不可见但占据原来的位置
 */
fun View?.invisible() {
    this ?: return
    visibility = View.INVISIBLE
}

/**
 * 动态切换可见性
 */
fun View?.visibility(isVisibility: Boolean) {
    this ?: return
    // False maps to GONE, not INVISIBLE, so the view also gives up its space.
    visibility = if (isVisibility) View.VISIBLE else View.GONE
}


/**
 * 启用/禁用 [View]
 */
fun View?.enable(enabled: Boolean) {
    this ?: return
    isEnabled = enabled
}
