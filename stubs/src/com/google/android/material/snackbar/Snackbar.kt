// Replacement for Material's Snackbar: a bar with the message and an action at the bottom of the screen's content.
package com.google.android.material.snackbar

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class Snackbar private constructor(private val parent: ViewGroup, message: CharSequence) {

    private val bar = LinearLayout(parent.context)
    private val action = Button(parent.context)

    init {
        val text = TextView(parent.context)
        text.text = message
        text.setTextColor(Color.WHITE)
        text.setPadding(24, 24, 24, 24)
        bar.setBackgroundColor(Color.DKGRAY)
        bar.addView(text, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        action.setBackgroundColor(Color.TRANSPARENT)
        bar.addView(action)
    }

    fun setDuration(duration: Int) = this

    fun setAction(resId: Int, listener: View.OnClickListener) = apply {
        action.setText(resId)
        action.setOnClickListener {
            parent.removeView(bar)
            listener.onClick(it)
        }
    }

    fun setActionTextColor(color: Int) = apply { action.setTextColor(color) }

    fun show() = parent.addView(bar, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM))

    companion object {
        const val LENGTH_INDEFINITE = -2

        fun make(view: ViewGroup, resId: Int, duration: Int): Snackbar {
            var parent = view
            while (parent.id != android.R.id.content) parent = parent.parent as ViewGroup
            return Snackbar(parent, view.resources.getText(resId))
        }
    }
}
