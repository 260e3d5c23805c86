/*
 * Displays one remote image on a page: the view comes from RoundedImageBinding, and once it exists
 * the string stored under the "imageUrl" argument is passed, with the binding's image view, to the
 * shared Universal Image Loader instance.
 */
package com.belbezo.guest.android.ui.cardstore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.binding.RoundedImageBinding
import app.ui.base.PageFragment

class CardImageFragment : PageFragment() {

    private var binding: RoundedImageBinding? = null

    private var imageUrl: String? = null

    fun setImageUrl(imageUrl: String) {
        this.imageUrl = imageUrl
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RoundedImageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view be released while the fragment itself may
        // live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            val imageUrl = getString("imageUrl")
            val imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance()
            imageLoader.displayImage(imageUrl, binding?.image)
        }
    }
}
