/*
 * Shows one intro page image and reports its page state to analytics. The factory puts the page
 * number and image id into the arguments bundle and sets the page name and site section.
 * onViewCreated reads the image id back and loads it into the image view.
 */
package com.belbezo.guest.android.ui.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.binding.ImageAndLayoutBinding
import app.di.intro.HiltIntroFragmentBase
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IntroFragment : HiltIntroFragmentBase()
{
    companion object
    {
        val factory:IntroFragmentFactory = IntroFragmentFactory()

    }

    class IntroFragmentFactory
    {
        fun create(id:Int, introImage:String):IntroFragment
        {
            val c = IntroFragment()
            val b = Bundle()

            // Values go into arguments rather than fields because arguments are restored when the
            // fragment is recreated.
            b.putInt("idIntro", id)
            b.putString("imageIntro", introImage)
            c.arguments = b
            // Page 2, for example, gets the name home:screen2.
            c.setPageName("home:screen"+id)
            c.setSiteSection("home")

            return c
        }
    }

    private var binding: ImageAndLayoutBinding? = null

    override fun onPageReady() {
        super.onPageReady()

        AnalyticsTracker(this).trackPageState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        binding = ImageAndLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment holds no views after they are destroyed, which is why other
        // code reaches the binding null-safely.
        binding = null
    }

    private var imageId: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imageId = this.requireArguments().getString("imageIntro")

        // The argument holds a drawable resource id as text
        imageId?.let { id ->
            if (id.isNotEmpty()) {
                // toInt throws NumberFormatException for text that is not numeric; empty text
                // never gets here because of the check above.
                binding?.image?.setImageResource(id.toInt())
            }
        }
    }
}
