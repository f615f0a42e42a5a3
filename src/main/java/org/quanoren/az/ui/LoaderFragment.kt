/*
 * Dialog fragment whose entire content is a ProgressBar built in code, with no layout and no
 * cancel logic. Whoever shows it must also dismiss it.
 */
package org.quanoren.az.ui

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

/**
 * The progress dialog StreamsFragment shows while a search runs.
 */
class LoaderFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return ProgressBar(context)
    }
}
