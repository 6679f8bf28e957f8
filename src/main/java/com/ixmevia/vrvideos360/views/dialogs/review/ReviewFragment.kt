/*
 * Asks the user to rate the app: rate tells the host activity through ReviewResult and closes,
 * while later only closes.
 */
package com.ixmevia.vrvideos360.views.dialogs.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ixmevia.vrvideos360.databinding.ReviewFragmentBinding
import com.ixmevia.vrvideos360.utils.setSafeClickListener

class ReviewFragment : DialogFragment() {

    interface ReviewResult {
        fun review()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ReviewFragmentBinding.inflate(inflater, container, false)
        // The cast to ReviewResult happens at tap time, so a host that lacks it fails only when
        // rate is pressed.
        binding.rateButton.setSafeClickListener {
            (activity as ReviewResult).review()
            dismiss()
        }
        // The dialog keeps the default cancelable setting, so back also closes it, as later does.
        binding.laterButton.setSafeClickListener { dismiss() }
        return binding.root
    }

    companion object {
        fun newInstance() = ReviewFragment()
    }
}
