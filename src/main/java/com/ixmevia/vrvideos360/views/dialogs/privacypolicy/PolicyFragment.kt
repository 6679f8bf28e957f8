/*
 * Shows the privacy policy dialog and passes its taps to the host activity, which must implement
 * PolicyResult.
 */
package com.ixmevia.vrvideos360.views.dialogs.privacypolicy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ixmevia.vrvideos360.databinding.PolicyFragmentBinding
import com.ixmevia.vrvideos360.utils.setSafeClickListener

/** The privacy policy dialog: it stays until the user agrees. */
class PolicyFragment : DialogFragment() {

    interface PolicyResult {
        fun agreePolicy()
        fun viewPolicy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not cancelable, so back and taps outside leave the dialog open; only the agree button
        // dismisses it.
        isCancelable = false
        val binding = PolicyFragmentBinding.inflate(inflater, container, false)
        val result = activity as PolicyResult
        // Agreeing reports to the host before dismissing; viewing the policy leaves the dialog
        // showing for when the user comes back.
        binding.agreeButton.setSafeClickListener {
            result.agreePolicy()
            dismiss()
        }
        binding.policyButton.setSafeClickListener { result.viewPolicy() }
        return binding.root
    }

    companion object {
        fun newInstance() = PolicyFragment()
    }
}
