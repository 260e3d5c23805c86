/*
 * Shows one badge in a dialog anchored to the bottom of the screen: the caller creates it, fills
 * it with setBadge, then shows it. The window is styled in onCreateView, sized and placed in
 * onStart, and given its animation in onActivityCreated; the view binding exists only between
 * onCreateView and onDestroyView. onViewCreated chooses one of two layouts by badgeStatus and
 * fills text, image and visibility from the badge. In the first layout it calls setupSteps, which
 * turns badgeLevels into step states, a progress percentage and a density-based line length for
 * the step view. setupSteps runs after the status lines are set, so it can hide the second one
 * again.
 */
package account.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.analytics.ImageLoaderHolder
import app.analytics.TextUtils2
import app.binding.StepViewBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.gamification.Badge
import com.belbezo.guest.android.data.model.response.gamification.BadgeLevel
import com.quarivio.stepview.models.Step
import com.quarivio.stepview.models.Step.State

class BadgeDetailDialogFragment : DialogFragment() {
    /**
     * Held only in this field, not in fragment arguments, so an instance whose setBadge was never
     * called leaves every view unfilled in onViewCreated.
     */
    private var badge: Badge? = null
    private var _binding: StepViewBinding? = null

    /**
     * Throws IllegalStateException if read before onCreateView assigns _binding or after
     * onDestroyView clears it.
     */
    private val binding get() = checkNotNull(_binding)

    fun setBadge(myBadge: Badge?) {
        badge = myBadge
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the full-width, content-height, bottom-gravity window layout is
        // applied again each time the dialog starts.
        if (dialog != null) {
            val width = LinearLayout.LayoutParams.MATCH_PARENT
            val height = LinearLayout.LayoutParams.WRAP_CONTENT
            checkNotNull(dialog!!.window).setLayout(width, height)
            checkNotNull(dialog!!.window).setGravity(Gravity.BOTTOM)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets the window animation style; this needs both the dialog and its window and throws
        // IllegalStateException if either is null.
        checkNotNull(checkNotNull(dialog).window)
            .attributes.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // These steps need the dialog to exist already. The transparent background lets only the
        // inflated layout's own drawing show, and outside touches do not cancel, so the
        // textTitleSix click below is the in-layout way to close.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
        checkNotNull(checkNotNull(dialog).window).requestFeature(Window.FEATURE_NO_TITLE)
        checkNotNull(checkNotNull(dialog).window).setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        checkNotNull(dialog).setCanceledOnTouchOutside(false)
        _binding = StepViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textTitleSix.setOnClickListener {
            dismiss()
        }
        val myBadge = badge
        if (myBadge != null) {
            ImageLoaderHolder.getImageLoader()?.displayImage(myBadge.badgeImage, binding.roundedImage)
            // When badgeStatus is true, contentContainer shows the count, status lines, level
            // steps and description; when false, it is hidden and secondLayout shows only the
            // title and description.
            if (myBadge.badgeStatus) {
                binding.secondLayout.visibility = View.GONE
                binding.contentContainer.visibility = View.VISIBLE
                binding.textTitleSeven.text = myBadge.badgeTitle
                // A count of 0 or below hides the count layout instead of showing 0.
                if (myBadge.badgesCount > 0) {
                    binding.thirdLayout.visibility = View.VISIBLE
                    binding.textTitleTwo.text = myBadge.badgesCount.toString()
                } else {
                    binding.thirdLayout.visibility = View.GONE
                }
                // Each status line is hidden when its text is empty, so no blank row takes space.
                if (myBadge.statusTextOne.isNotEmpty()) {
                    binding.textTitleFour.visibility = View.VISIBLE
                    binding.textTitleFour.text = myBadge.statusTextOne
                } else {
                    binding.textTitleFour.visibility = View.GONE
                }
                if (myBadge.statusTextTwo.isNotEmpty()) {
                    binding.textTitleFive.visibility = View.VISIBLE
                    binding.textTitleFive.text = myBadge.statusTextTwo
                } else {
                    binding.textTitleFive.visibility = View.GONE
                }
                // Must follow the status-line block above: setupSteps may hide textTitleFive again
                // when the last level is completed, overriding the visibility just set.
                setupSteps()
                // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists from API 24; older
                // devices use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.textTitleThree.text = Html.fromHtml(
                        myBadge.badgeDescription,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    binding.textTitleThree.text = Html.fromHtml(myBadge.badgeDescription)
                }
                // LinkMovementMethod lets taps on links in the parsed description be handled as
                // link clicks.
                binding.textTitleThree.movementMethod = LinkMovementMethod.getInstance()
            } else {
                binding.contentContainer.visibility = View.GONE
                binding.secondLayout.visibility = View.VISIBLE
                binding.textTitleEight.text = myBadge.badgeTitle
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.textTitleOne.text = Html.fromHtml(
                        myBadge.badgeDescription,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    binding.textTitleOne.text = Html.fromHtml(myBadge.badgeDescription)
                }
                binding.textTitleOne.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * Exactly "1" gives "1 badge"; every other value, including "0", takes the plural, e.g. "10
     * badges".
     */
    private fun formatBadgeCount(badgeCount: String): String {
        return if (badgeCount.equals("1", ignoreCase = true)) {
            "$badgeCount badge"
        } else {
            "$badgeCount badges"
        }
    }

    private fun setupSteps() {
        val stepsBeanList: MutableList<Step?> = ArrayList()
        val myBadge = checkNotNull(badge)
        // With one level the step view is hidden, but the steps and percentage are still built and
        // set on it below.
        if (myBadge.badgeLevels.size == 1) {
            binding.stepView.visibility = View.GONE
        } else {
            binding.stepView.visibility = View.VISIBLE
        }
        var state: State
        var index = 0
        // Progress of the current level; kept from the last level that set it
        var percent = 0
        var stepsBean: Step
        for (badgeLevels: BadgeLevel in myBadge.badgeLevels) {
            // Trace with levels 3, 10, 20: a count of 12 marks 3 and 10 COMPLETED and 20 CURRENT.
            // A count equal to a level, e.g. 10, completes that level, yet level 20 is
            // NOT_COMPLETED because the count is not above the previous level, so no step is
            // CURRENT and percent stays 0.
            if (myBadge.badgesCount >= myBadge.badgeLevels[index].badgeCount) {
                state = State.COMPLETED
            } else if (index > 0 && myBadge.badgesCount > myBadge.badgeLevels[index - 1].badgeCount) {
                if (myBadge.badgesCount < myBadge.badgeLevels[index].badgeCount) {
                    state = State.CURRENT
                    // With levels 3, 10, 20 and a count of 12, level 20 is CURRENT: range is 20 -
                    // 10 = 10 and current is 12 - 10 = 2, giving percent(2, 10). Current is the
                    // count past the previous level.
                    var getBadgeRange =
                        myBadge.badgeLevels[index].badgeCount - myBadge.badgeLevels[index - 1].badgeCount
                    var getCurrentValue = myBadge.badgesCount - myBadge.badgeLevels[index - 1].badgeCount
                    // This branch needs a count above the previous level, so current is always
                    // above 0 here; the fallback would measure progress from zero.
                    if (getCurrentValue <= 0) {
                        getBadgeRange = myBadge.badgeLevels[index].badgeCount
                        getCurrentValue = myBadge.badgesCount
                    }
                    // When range and current are equal, the result is a fixed 50 rather than a
                    // computed value; a negative result from TextUtils2.percent is raised to 0.
                    percent = if (getBadgeRange == getCurrentValue) {
                        50
                    } else {
                        TextUtils2.percent(getCurrentValue, getBadgeRange)
                    }
                    if (percent < 0) {
                        percent = 0
                    }
                } else {
                    state = State.NOT_COMPLETED
                }
            } else {
                state = State.NOT_COMPLETED
            }
            // Each level becomes one step: its name, the state chosen above, its threshold as text
            // from formatBadgeCount, and an empty fourth value.
            stepsBean = Step(
                myBadge.badgeLevels[index].name,
                state,
                formatBadgeCount(myBadge.badgeLevels[index].badgeCount.toString()),
                ""
            )
            stepsBeanList.add(stepsBean)
            ++index
        }
        // If the final level's step is COMPLETED, the second status line is hidden whatever
        // statusTextTwo holds.
        if (stepsBeanList.isNotEmpty() && stepsBeanList[stepsBeanList.size-1]?.state == State.COMPLETED) {
            binding.textTitleFive.visibility = View.GONE
        }
        // Line length depends on the screen density
        val screenDensity = resources.displayMetrics.density.toDouble()
        // Density buckets choose the length. In the 2.0 to 3.0 bucket, a screen exactly 720 pixels
        // wide gets 45 instead of 55: density 2.0 at 720 wide gives 45, and at 1080 wide gives 55.
        // Densities below 1.0 fall through to 55.
        val lineLength =
            if (screenDensity >= 1.0 && screenDensity < 1.5) {
                45.0f
            } else if (screenDensity >= 1.5 && screenDensity < 2.0) {
                48.0f
            } else if (screenDensity >= 2.0 && screenDensity < 3.0) {
                if (resources.displayMetrics.widthPixels != 720) 55.0f else 45.0f
            } else if (screenDensity >= 3.0 && screenDensity < 4.0) {
                56.0f
            } else if (screenDensity >= 4.0) {
                57.0f
            } else {
                55.0f
            }
        // setPercentage receives the CURRENT level's progress, or 0 when no level was CURRENT. The
        // current-step icon is the same grey circle as the not-completed one, and all step text is
        // white.
        binding.stepView
            .setSteps(stepsBeanList)
            .setTextSize(13)
            .setTextSizeSub(10)
            .setPercentage(percent)
            .setTextFontFamily(R.font.tommy_new_sans_medium)
            .setCompletedStepIcon(checkNotNull(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_tickcircle)))
            .setNotCompletedStepIcon(
                checkNotNull(ContextCompat.getDrawable(requireActivity(), R.drawable.circle_grey))
            )
            .setCurrentStepIcon(checkNotNull(ContextCompat.getDrawable(requireActivity(), R.drawable.circle_grey)))
            .setCompletedStepTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            .setNotCompletedStepTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            .setCurrentStepTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            .setCompletedLineColor(ContextCompat.getColor(requireActivity(), R.color.green_teal))
            .setNotCompletedLineColor(ContextCompat.getColor(requireActivity(), R.color.green_teal))
            .setLineLength(lineLength)
    }
}
