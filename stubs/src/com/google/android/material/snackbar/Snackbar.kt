// Replacement for Material's Snackbar.
package com.google.android.material.snackbar

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class Snackbar private constructor(private val parent: ViewGroup, message: CharSequence) {

    private val bar = LinearLayout(parent.context)
    private val action = Button(parent.context)

    init {
        bar.setBackgroundColor(Color.DKGRAY)
        bar.addView(TextView(parent.context).also {
            it.text = message
            it.setTextColor(Color.WHITE)
        }, LinearLayout.LayoutParams(0, -2, 1f))
        action.setBackgroundColor(Color.TRANSPARENT)
        bar.addView(action)
    }

    /**
     * Duration is ignored: the bar stays until its action is tapped, whereas Material's hides
     * itself after LENGTH_SHORT or LENGTH_LONG.
     */
    fun setDuration(duration: Int) = this

    fun setAction(resId: Int, listener: View.OnClickListener) = apply {
        action.setText(resId)
        action.setOnClickListener {
            parent.removeView(bar)
            listener.onClick(it)
        }
    }

    fun setActionTextColor(color: Int) = apply { action.setTextColor(color) }

    fun show() = parent.addView(bar, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))

    companion object {
        const val LENGTH_INDEFINITE = -2

        fun make(view: ViewGroup, resId: Int, duration: Int): Snackbar {
            var parent = view
            while (parent.id != android.R.id.content) parent = parent.parent as ViewGroup
            return Snackbar(parent, view.resources.getText(resId))
        }
    }
}
