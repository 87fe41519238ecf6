/*
 * Sets up a knowledge page on which dragging a seek bar to its end, or tapping the second style
 * mask, swaps the first image for a second one, often a GIF. After the second image has played, or
 * failed to load, the code clears the image, opens a knowledge dialog and shows the first image
 * again. Two boolean flags are shared by the Glide callbacks, the seek-bar listener and the
 * dialog's dismiss callback. Only one second-image load and one scheduled reset can be pending at
 * a time. Both flags and the seek bar are cleared when the dialog is dismissed, or directly if the
 * dialog cannot be shown.
 */
package com.zenranix.elrozo.android.practice.knowledge.presenter

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.drawable.Drawable
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.SeekBar
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.practice.knowledge.model.KnowledgeStyleModel
import com.zenranix.elrozo.android.practice.knowledge.view.KnowledgeGeneralView
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.utils.ElrozoUtils
import knowledge.dialog.KnowledgeDialogFragment
import com.bumptech.glide.load.resource.gif.GifDrawable as AnimatedGifDrawable
import app.question.QuestionDao
import com.bumptech.glide.request.target.Target as GlideRequestTarget

class KnowledgeGeneralPresenter(view: KnowledgeGeneralView) : cn.callalin.android.ui.framework.mvp.BasePresenter<KnowledgeGeneralView, KnowledgeStyleModel>(view) {

    // Set once the switch back to the first image has been scheduled
    private var resetPending: Boolean = false
    // Set while the second image is being loaded or shown
    private var imageLoading: Boolean = false

    override fun bind(model: KnowledgeStyleModel) {
        view.let {

            // Only the exact style "image_blue" shows the second mask; any other value, including
            // null, shows the first.
            if ("image_blue" == model.style) {
                it.styleOneMask.visibility = View.GONE
                it.styleTwoMask.visibility = View.VISIBLE
            } else {
                it.styleOneMask.visibility = View.VISIBLE
                it.styleTwoMask.visibility = View.GONE
            }

            val titleMaskView = it.titleMask
            val knowledgeStylePresenter = KnowledgeStylePresenter(titleMaskView)
            knowledgeStylePresenter.bindKnowledgeStyle(model)

            it.imgGif.displayImage(model.firstImage, R.drawable.elrozo__ic_knowledge_loading)
            with(it.iconGuide) {
                clearAnimation()
                // Slides the guide icon 150 dp (converted to px) to the right and back within 2500
                // ms; a repeat count of 100 gives 101 passes, about 252 seconds in all.
                ObjectAnimator.ofFloat(this, "translationX", 0f, DimensionUtils.dip2px(150f).toFloat(), 0f)
                        .apply {
                            duration = 2500L
                            repeatCount = 100

                            if (!this.isStarted) {
                                start()
                            }
                        }
            }
            val practiceButton = it.btnPractice
            // The label embeds the number of questions stored for this knowledge id, read from the
            // DAO on each bind.
            practiceButton.text = "相关试题（${QuestionDao.countQuestionsOfKnowledge(model.knowledgeId)}道）"

            if (StringUtils.isEmpty(model.summary)) {
                it.summaryMask.visibility = View.INVISIBLE
            } else {
                it.summaryMask.visibility = View.VISIBLE
            }
            // Turns literal backslash-n sequences in the summary into real line breaks; a null
            // summary leaves the text null.
            it.knowledgeSummary.text = model.summary?.replace("\\n", "\n")

            it.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Fires for programmatic changes too, not only drags; repeated hits at max are
                    // absorbed by the imageLoading guard in loadSecondImage.
                    if (seekBar?.progress == seekBar?.max) {
                        loadSecondImage(model)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // A drag released before the end snaps back, for example max 100 released at
                    // 80 resets to 0, so only a full drag triggers the swap.
                    if ((seekBar?.progress ?: 0) < (seekBar?.max ?: 0)) {
                        seekBar?.progress = 0
                    }
                }
            })

            if (model.hideBottomButton) {
                it.btnPractice.visibility = View.GONE
            } else {
                it.btnPractice.visibility = View.VISIBLE
            }

            with(it.btnPractice) {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        PracticeLauncher.startKnowledgePractice(
                                view.context,
                                model.knowledgeId,
                                prefs.SolraTixManager.getInstance().solraTix,
                                prefs.KemuStyleManager.getInstance().safeKemuStyle)
                        ElrozoUtils.onEvent("知识点页-相关试题")
                    }
                })
            }

            it.styleTwoMask.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Tapping the mask starts the same load as a full seek-bar drag.
                    loadSecondImage(model)
                }
            })
        }
    }

    private fun loadSecondImage(model: KnowledgeStyleModel) {
        // Without a second image the code goes straight to the dialog and the first image.
        if (StringUtils.isEmpty(model.secondImage)) {
            showFirstImage(model)
            return
        }

        val context = view.context
        // Skips the load when there is no context, the activity is finishing, or a load is already
        // running.
        if (context != null && (context !is Activity || !context.isFinishing) && !imageLoading) {
            imageLoading = true
            Glide.with(context)
                    .load(model.secondImage)
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable?, imageModel: Any?, target: GlideRequestTarget<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            // A GIF is restarted from its first frame if it is not running and is
                            // limited to a single loop.
                            if (resource is AnimatedGifDrawable) {
                                if (!resource.isRunning) {
                                    resource.startFromFirstFrame()
                                }
                                with(resource) {
                                    setLoopCount(1)
                                    stop()
                                }
                            }

                            if (!resetPending) {
                                resetPending = true
                                // The reset runs secondDuration plus 500 ms later, for example
                                // 3000 gives 3500 ms and null gives 500 ms.
                                UiThreadUtils.postDelayed2(Runnable {
                                    showFirstImage(model)
                                }, (model.secondDuration ?: 0L) + 500)
                            }
                            // Returning false lets Glide still deliver the drawable to imgGif.
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, imageModel: Any?, target: GlideRequestTarget<Drawable>?, isFirstResource: Boolean): Boolean {
                            if (!resetPending) {
                                resetPending = true
                                // On failure the reset is posted to the UI thread at once, without
                                // any delay.
                                UiThreadUtils.post {
                                    showFirstImage(model)
                                }

                            }
                            // Returning false leaves Glide's normal failure handling on the target
                            // in place.
                            return false
                        }

                    }).apply(RequestOptions().placeholder(R.drawable.elrozo__ic_knowledge_loading))
                    .into(view.imgGif)
        }
    }

    // Opens the knowledge dialog; the image state is reset once it is dismissed
    private fun showFirstImage(model: KnowledgeStyleModel) {
        with(view.imgGif) {
            // Resource id 0 clears whatever second image is shown before the first one is
            // reloaded.
            setImageResource(0)
        }

        if (view.context is FragmentActivity && !(view.context as Activity).isFinishing) {
            val supportFragmentManager = (view.context as FragmentActivity).supportFragmentManager
            // Once state is saved, a fragment transaction for the dialog would not be committed
            // safely, so the first image is shown and all flags are reset here instead.
            if (supportFragmentManager.isStateSaved) {
                view.imgGif.displayImage(model.firstImage, R.drawable.elrozo__ic_knowledge_loading)
                resetPending = false
                view.seekBar.progress = 0
                imageLoading = false
                return
            } else {
                // While the dialog is open, imageLoading stays true, so neither the seek bar nor
                // the mask can start another load until it is dismissed.
                KnowledgeDialogFragment.create(supportFragmentManager, model)
                        .onDismissCallback = {
                            resetPending = false
                            view.seekBar.progress = 0
                            imageLoading = false
                        }
            }
        }

        // Also runs after the dialog is created, so the first image is visible behind it.
        view.imgGif.displayImage(model.firstImage, R.drawable.elrozo__ic_knowledge_loading)
    }
}
