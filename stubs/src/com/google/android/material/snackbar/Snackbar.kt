// Replacement for Material's Snackbar: a bar with a message and an action at the bottom of the screen's content.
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
        bar.setBackgroundColor(0xFF323232.toInt())
        bar.gravity = Gravity.CENTER_VERTICAL
        val text = TextView(parent.context)
        text.text = message
        text.setTextColor(Color.WHITE)
        text.setPadding(24, 24, 24, 24)
        bar.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        action.setBackgroundColor(Color.TRANSPARENT)
        action.visibility = View.GONE
        bar.addView(action)
    }

    fun setDuration(duration: Int) = this

    fun setAction(resId: Int, listener: View.OnClickListener): Snackbar {
        action.setText(resId)
        action.visibility = View.VISIBLE
        action.setOnClickListener {
            parent.removeView(bar)
            listener.onClick(it)
        }
        return this
    }

    fun setActionTextColor(color: Int): Snackbar {
        action.setTextColor(color)
        return this
    }

    fun show() {
        parent.addView(bar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    companion object {
        const val LENGTH_INDEFINITE = -2

        fun make(view: View, resId: Int, duration: Int): Snackbar {
            var parent = view as? ViewGroup ?: view.parent as ViewGroup
            while (parent.id != android.R.id.content && parent.parent is ViewGroup) parent = parent.parent as ViewGroup
            return Snackbar(parent, view.resources.getText(resId))
        }
    }
}
