/*
 * Runs the screen for editing the on-screen HUD touch layout. onCreate hides the system bars,
 * keeps the screen on, wires the buttons and sliders to listener objects that receive this
 * activity, and swaps a placeholder view for an overlay that draws a dashed highlight and label
 * around the selected button. The overlay, the edit panel and the listeners all share
 * selectedButtonId. Changes to layout or selection end with a call to invalidateDrawableOverlay so
 * the highlight is redrawn from the preview's current button list.
 */
package com.zenletra.launcher

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.Toast

import dev.melnotra.HudLayoutManager
import dev.melnotra.TouchControls
import dev.melnotra.internal.HudBaseActivity
import dev.melnotra.internal.HudClickListener
import dev.melnotra.internal.HudCustomizerBinding
import dev.melnotra.internal.OverlayTouchListener
import dev.melnotra.internal.SliderListener

class HudCustomizerActivity : HudBaseActivity() {

    lateinit var binding: HudCustomizerBinding
    /**
     * Id of the highlighted button, or null when nothing is selected; the overlay's onDraw and
     * updateSelectionPanel both read it, and clearSelection resets it.
     */
    @JvmField var selectedButtonId: String? = null
    var isSelectionActive: Boolean = false

    /**
     * Stays null if the system returns no Vibrator, and vibrate then does nothing.
     */
    var vibrator: Vibrator? = null
    /**
     * Null until onCreate installs the overlay, so earlier calls to invalidateDrawableOverlay do
     * nothing.
     */
    var drawableOverlayView: View? = null

    // Dragging state
    var isDragging = false
    var startX = 0f
    var startY = 0f
    var initialButtonX = 0f
    var initialButtonY = 0f

    /**
     * Outline of the highlight: a dash of 12 then a gap of 6, width 3, all in dp because onDraw
     * scales the canvas by density first.
     */
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0xFFF7A800.toInt()
        strokeWidth = 3f
        pathEffect = DashPathEffect(floatArrayOf(12f, 6f), 0f)
    }

    /**
     * Drawn before strokePaint with the same shape, so the dashed outline sits on top of the fill.
     */
    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0x33F7A800
    }

    /**
     * Label text; size 28 is also scaled by density, so with a density of 2 it draws at 56 pixels.
     */
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textSize = 28f
        isFakeBoldText = true
    }

    /**
     * Reused by every onDraw so that drawing a rectangular button allocates no new RectF per
     * frame.
     */
    val tempRect = RectF()

    @JvmField var inVehicleMode = false
    @JvmField var vehicleModeIndex: Int = 0

    companion object {
        /**
         * Maps a button id to the text shown in the overlay and the edit panel; any id not listed
         * is just uppercased, so "btn_foo" gives "BTN_FOO".
         */
        @JvmStatic
        fun getButtonLabel(id: String): String = when (id) {
            "btn_fire_primary" -> "PRIMARY ATTACK / FIRE"
            "btn_fire_claw" -> "CLAW SHOULDER FIRE"
            "btn_aim" -> "AIM / LOCK-ON RETICLE"
            "btn_cam" -> "CAMERA PERSPECTIVE"
            "btn_jump" -> "JUMP / CLIMB"
            "btn_cover" -> "TAKE COVER"
            "btn_reload" -> "RELOAD WEAPON"
            "btn_interact" -> "INTERACT (E)"
            "btn_enter_vehicle" -> "ENTER VEHICLE"
            "btn_exit_vehicle" -> "EXIT VEHICLE"
            "btn_special" -> "SPECIAL ABILITY (SLOW-MO / RAGE)"
            "btn_special_vehicle" -> "DRIVING FOCUS (FRANKLIN)"
            "btn_char_switch" -> "CHARACTER SWITCH WHEEL"
            "btn_weapon_wheel" -> "WEAPON WHEEL"
            "btn_pause" -> "PAUSE MENU"
            "btn_radio" -> "VEHICLE RADIO SELECTOR"
            "btn_phone" -> "SMARTPHONE"
            "btn_friends" -> "FRIENDS & ONLINE"
            "btn_horn" -> "VEHICLE HORN"
            "btn_headlights" -> "VEHICLE HEADLIGHTS"
            "btn_gas" -> "GAS ACCELERATOR PEDAL"
            "btn_brake" -> "BRAKE / REVERSE PEDAL"
            "btn_handbrake" -> "HANDBRAKE DRIFT"
            "btn_gear" -> "PLANE LANDING GEAR"
            "btn_parachute" -> "PARACHUTE OPEN / DETACH"
            "btn_crouch" -> "STEALTH / CROUCH"
            "btn_sprint" -> "SPRINT RUN"
            "btn_settings" -> "D-PAD CHEAT OVERLAY"
            "btn_yaw_left" -> "AIRCRAFT YAW LEFT"
            "btn_yaw_right" -> "AIRCRAFT YAW RIGHT"
            "btn_look_back" -> "LOOK BEHIND CAMERA"
            "btn_driveby_fire" -> "DRIVE-BY VEHICLE FIRE"
            "btn_sub_dive" -> "SUBMARINE DIVE"
            "btn_sub_rise" -> "SUBMARINE RISE"
            "btn_chute_left" -> "PARACHUTE BRAKE LEFT"
            "btn_chute_right" -> "PARACHUTE BRAKE RIGHT"
            "btn_bike_sprint" -> "BICYCLE SPRINT PEDALLING"
            "btn_skip_cutscene" -> "SKIP CUTSCENE"
            else -> id.uppercase()
        }

        /**
         * Pairs of a number and a display name; the numbers skip 3 and 6, so they are not
         * positions in this list.
         */
        @JvmField
        val PRESETS = listOf(
            1 to "CAR",
            2 to "BICYCLE",
            4 to "AIRCRAFT",
            5 to "SUBMARINE",
            7 to "PARACHUTE"
        )
    }

    /**
     * The preview is reloaded after HudLayoutManager applies the preset, so buttonsList holds the
     * new positions before the overlay redraws; the selection is kept, and its highlight moves
     * with the button.
     */
    fun applyPreset(preset: String, presetName: String) {
        HudLayoutManager.applyPreset(this, preset)
        binding.hudPreview.reloadLayout()

        invalidateDrawableOverlay()
        Toast.makeText(this, "Applied Preset: $presetName", Toast.LENGTH_SHORT).show()
    }

    /**
     * Set in onCreate to the vehicle tab's text as inflated, before any listener can change it.
     */
    @JvmField var vehicleTabLabel: String = ""

    /**
     * Hides the edit panel and shows the hint again; the overlay redraws and draws nothing,
     * because onDraw returns when the id is null.
     */
    fun clearSelection() {
        selectedButtonId = null
        binding.buttonEditPanel.visibility = View.GONE
        binding.selectHintText.visibility = View.VISIBLE
        invalidateDrawableOverlay()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HudCustomizerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On API 30 and later the insets controller hides both bars and lets a swipe show them for
        // a moment; older versions get the same effect from the sticky immersive flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { window.setDecorFitsSystemWindows(false); window.insetsController?.apply { hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()); systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE } } else { @Suppress("DEPRECATION") window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The safe cast leaves vibrator null, rather than throwing, when the service is missing or
        // of another type.
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        // Reloads the stored layout before any listener or the overlay can read button configs.
        HudLayoutManager.reload(this)

        // Each listener gets this activity and an integer code, and HudClickListener uses the code
        // to decide what to do; the codes run from 0 to 10 across the eleven buttons below.
        binding.saveButton.setOnClickListener(HudClickListener(this, 6))
        binding.loadButton.setOnClickListener(HudClickListener(this, 7))
        binding.resetButton.setOnClickListener(HudClickListener(this, 8))
        binding.onFootTab.setOnClickListener(HudClickListener(this, 9))

        val defaultPresetLabel = binding.vehicleTab.text.toString()
        vehicleTabLabel = defaultPresetLabel

        binding.vehicleTab.setOnClickListener(HudClickListener(this, 10))
        binding.presetReplace.setOnClickListener(HudClickListener(this, 0))
        binding.presetReset.setOnClickListener(HudClickListener(this, 1))
        binding.presetCancel.setOnClickListener(HudClickListener(this, 2))
        binding.presetSelCancel.setOnClickListener(HudClickListener(this, 3))
        binding.presetCar.setOnClickListener(HudClickListener(this, 4))
        binding.presetBicycle.setOnClickListener(HudClickListener(this, 5))

        // The opacity slider gets code 0 and the scale slider code 1.
        binding.opacitySlider.addOnChangeListener(SliderListener(this, 0))
        binding.scaleSlider.addOnChangeListener(SliderListener(this, 1))

        // Replace the placeholder with an overlay that highlights the selected button
        val density = resources.displayMetrics.density
        val overlay = object : View(this) {
            override fun onDraw(canvas: Canvas) {
                super.onDraw(canvas)
                // Nothing is drawn when there is no selection, or when the selected id is no
                // longer in the preview's list.
                val id = selectedButtonId ?: return
                val button = binding.hudPreview.buttonsList.find { it.id == id } ?: return

                canvas.save()
                canvas.scale(density, density)
                if (button.shape == TouchControls.ButtonShape.CIRCLE) {
                    // The highlight circle is 6 dp larger than the button, so radius 40 gives a
                    // ring of 46.
                    canvas.drawCircle(button.x, button.y, button.radius + 6f, fillPaint)
                    canvas.drawCircle(button.x, button.y, button.radius + 6f, strokePaint)
                    val label = getButtonLabel(button.id)
                    // The label starts at the circle's left edge, with its baseline 12 dp above
                    // the circle's top.
                    canvas.drawText(label, button.x - button.radius, button.y - button.radius - 12f, textPaint)
                } else {
                    // The button's box grows by 6 dp on every side: a 80 by 60 button centred at
                    // (200, 150) gives a rectangle from (154, 114) to (246, 186).
                    tempRect.set(button.x - button.width / 2f - 6f, button.y - button.height / 2f - 6f, button.x + button.width / 2f + 6f, button.y + button.height / 2f + 6f)
                    canvas.drawRoundRect(tempRect, 16f, 16f, fillPaint)
                    canvas.drawRoundRect(tempRect, 16f, 16f, strokePaint)
                    val label = getButtonLabel(button.id)
                    canvas.drawText(label, button.x - button.width / 2f, button.y - button.height / 2f - 12f, textPaint)
                }
                // Restoring the canvas keeps the density scale from carrying over into later
                // drawing.
                canvas.restore()
            }
        }
        this.drawableOverlayView = overlay

        // Inserting at the placeholder's index with its layout params gives the overlay the same
        // size and the same stacking order among its siblings.
        val parent = binding.overlayPlaceholder.parent as ViewGroup
        val index = parent.indexOfChild(binding.overlayPlaceholder)
        val layoutParams = binding.overlayPlaceholder.layoutParams
        parent.removeViewAt(index)
        parent.addView(overlay, index, layoutParams)

        // The touch listener gets the same density used for drawing, along with the activity and
        // the overlay.
        overlay.setOnTouchListener(OverlayTouchListener(density, this, overlay))
    }

    /**
     * After a tab or layout change the selected button may be gone, so the selection is dropped
     * and the preview rebuilt.
     */
    fun refreshButtonList() {
        clearSelection()
        binding.hudPreview.reloadLayout()
    }

    /**
     * Shows the edit panel with the selected button's name, scale and opacity, or the preset panel
     * when nothing is selected.
     */
    fun updateSelectionPanel() {
        // With no selection this shows the hint panel through clearSelection and ends the method,
        // since return clearSelection() returns Unit.
        val id = selectedButtonId ?: return clearSelection()
        val config = HudLayoutManager.getConfig(this, id)
        binding.selectHintText.visibility = View.GONE
        binding.buttonEditPanel.visibility = View.VISIBLE
        binding.selectedButtonName.text = getButtonLabel(id)
        binding.scaleSlider.value = config.scale
        // Opacity is stored from 0 to 1 but the slider runs in percent, so 0.75 shows as 75; the
        // scale slider takes the raw value, and only its text shows percent, so 1.2 reads "120%".
        binding.opacitySlider.value = Math.round(config.opacity * 100f).toFloat()
        binding.scaleValueText.text = "${Math.round(config.scale * 100f)}%"
        binding.opacityValueText.text = "${Math.round(config.opacity * 100f)}%"
        invalidateDrawableOverlay()
    }

    fun invalidateDrawableOverlay() {
        drawableOverlayView?.invalidate()
    }

    /**
     * On API 26 and later a one-shot effect at the default amplitude is used; any exception from
     * the vibrator is swallowed, so haptics never stop an edit.
     */
    fun vibrate(ms: Long) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator?.vibrate(ms)
            }
        } catch (_: Exception) {}
    }
}
