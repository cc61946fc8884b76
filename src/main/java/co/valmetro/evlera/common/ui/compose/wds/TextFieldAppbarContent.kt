/*
 * Content block for a ConstraintLayout row that places an optional leading icon, a text field and
 * a circular clear button against three refs from the shared scope. The field shows textValue,
 * hands edits to onValueChanged, runs a callback built from onTextChanged and textValue on the
 * search key, and reports focus to onFocusChanged. Constraint, focus, search and clear callbacks
 * are remembered and rebuilt only when their inputs change. Clearing sends an empty value and
 * hides the button through clearVisible, and onLayoutChanged fires when the scope's helpers
 * change.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import co.valmetro.evlera.common.ui.compose.text.WTextField
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography
import co.valmetro.evlera.common.ui.R

/** LambdaClass: 다른 함수에 전달되는 익명 함수 */
class TextFieldAppbarContent(
    private val scope: ConstraintLayoutScope,
    private val constraintLayoutChanged: Int,
    private val onLayoutChanged: Function0<Unit>,
    private val hasLeadingIcon: Boolean,
    private val appbarDirty: Int,
    private val onFocusChanged: Function1<FocusState, Unit>?,
    private val textValue: MutableState<TextFieldValue>,
    private val onTextChanged: Function1<TextFieldValue, Unit>?,
    private val textStyleSize: Int,
    private val onValueChanged: Function1<TextFieldValue, Unit>,
    private val hint: String,
    private val showClear: Boolean,
    private val clearVisible: MutableState<Boolean>,
    private val requester: FocusRequester?
) : Function2<Composer, Int, Unit> {
    /**
     * Every step runs in a fixed order: start and end calls pair in reverse, and remembered values
     * are read back by position, so reordering steps misaligns stored state.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed since the last composition: skip the whole group
        if (((changed and 11) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Read before reset so that the final check can see whether this pass added or removed
        // helpers.
        val previousHashCode = scope.helpersHashCode
        scope.reset()
        // Refs come back in creation order, and swapping the components would attach constraints
        // to the wrong child.
        val refs = scope.createRefs()
        val startRef = refs.component1()
        val endRef = refs.component2()
        val clearRef = refs.component3()

        // Its own group lets hasLeadingIcon flip between passes without shifting the slots of the
        // children that follow.
        composer.startReplaceableGroup(1979919163)
        if (hasLeadingIcon) {
            val iconModifier = with(scope) {
                // When the icon is shown, TextFieldConstrain anchors the text field to the end of
                // this 20dp icon.
                Modifier.size(20.dp).constrainAs(startRef, ConstrainIcon)
            }
            composer.startReplaceableGroup(733328855)
            val boxAlignment = Alignment.TopStart
            val boxPolicy = rememberBoxMeasurePolicy(boxAlignment, false, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val localMap = composer.currentCompositionLocalMap
            val nodeFactory = ComposeUiNode.Constructor
            val boxContent = materializerOf(iconModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // The first pass creates the layout node, and later passes reuse the stored node so
            // that it survives recomposition.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            // The updater writes the policy and locals on insertion and whenever they differ from
            // the last pass.
            updater.set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            boxContent(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val iconNode = Modifier.wrapContentSize()
            // Leading icon, tinted with the theme content color.
            Image(
                painterResource(R.drawable.ic_leading, composer, 0), null, iconNode, null, null, 0f,
                ColorFilter.tint(EvleraColors.contentColor),
                composer, 440, 56
            )
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
        composer.endReplaceableGroup()

        val modifierBase = Modifier
        composer.startReplaceableGroup(511388516)
        // The non-short-circuit or runs both changed calls on each pass. Each call records its
        // argument, so skipping one would leave a stale value for the next comparison.
        val constrainInvalid = composer.changed(hasLeadingIcon as Any?) or composer.changed(startRef)
        var constrainBlock = composer.rememberedValue()
        // Composer.Empty means nothing is stored yet. Otherwise the stored block is reused until
        // an input changes.
        if (constrainInvalid || constrainBlock == Composer.Empty) {
            constrainBlock = TextFieldConstrain(hasLeadingIcon, startRef)
            composer.updateRememberedValue(constrainBlock)
        }
        composer.endReplaceableGroup()
        val textFieldModifier = with(scope) {
            modifierBase.constrainAs(endRef, constrainBlock as ConstrainScope.() -> Unit)
        }
        composer.startReplaceableGroup(1157296644)
        val focusInvalid = composer.changed(onFocusChanged)
        var focusCallback = composer.rememberedValue()
        if (focusInvalid || focusCallback == Composer.Empty) {
            focusCallback = OnFocusChangedCallback(onFocusChanged)
            composer.updateRememberedValue(focusCallback)
        }
        composer.endReplaceableGroup()
        val focusModifier = textFieldModifier.onFocusChanged(focusCallback as (FocusState) -> Unit)
        // Without a requester, the focus modifier is used unchanged.
        val focusedModifier = requester?.let { focusModifier.focusRequester(it) } ?: focusModifier

        val value = textValue.value
        val colors = EvleraColors
        val textColor = colors.contentColor
        val textStyle = typography(composer, 0).textField
        val cursorBrush = SolidColor(colors.cursorColor)
        // The keyboard shows a search key, which is bound below to the remembered search callback
        // rather than to onValueChanged.
        val keyboard = KeyboardOptions(imeAction = ImeAction.Search)
        composer.startReplaceableGroup(511388516)
        // Replacing either onTextChanged or the textValue state object rebuilds the search
        // callback.
        val searchInvalid = composer.changed(onTextChanged) or composer.changed(textValue)
        var searchAction = composer.rememberedValue()
        if (searchInvalid || searchAction == Composer.Empty) {
            searchAction = OnTextChangedCallback(onTextChanged, textValue)
            composer.updateRememberedValue(searchAction)
        }
        composer.endReplaceableGroup()
        val textChanged = searchAction as KeyboardActionScope.() -> Unit
        val fieldModifier = KeyboardActions(onSearch = textChanged)
        // The field displays textValue, but this method never writes it. Edits reach only
        // onValueChanged, and showClear passes straight through.
        WTextField(
            value, onValueChanged, hint, textColor, focusedModifier, showClear, false,
            textStyle, keyboard, fieldModifier, true, 0, null, null, null,
            cursorBrush, false, composer,
            (textStyleSize shr 15 and 0x380) or 0x6000000 or (textStyleSize shl 3 and 0x70000),
            6, 96320
        )

        val clearModifier = with(scope) {
            // Alpha only affects drawing, so while clearVisible is false the 18dp circle keeps its
            // layout space and its click handler. Reading clearVisible.value during composition
            // means a change to it recomposes this block.
            modifierBase.size(18.dp)
                .alpha(if (clearVisible.value) 1f else 0f)
                .background(colors.contentColor, CircleShape)
                .constrainAs(clearRef, ClearClickTarget)
        }
        composer.startReplaceableGroup(511388516)
        // Changes to clearVisible's value reuse the same handler. Only replacing the state object
        // or onValueChanged rebuilds it.
        val clearInvalid = composer.changed(onValueChanged) or composer.changed(clearVisible)
        var clearAction = composer.rememberedValue()
        if (clearInvalid || clearAction == Composer.Empty) {
            clearAction = ClearTextFieldOnClick(onValueChanged, clearVisible)
            composer.updateRememberedValue(clearAction)
        }
        composer.endReplaceableGroup()
        // A click sends an empty TextFieldValue and sets clearVisible to false, which drops the
        // circle's alpha to 0 on the next pass.
        val clickable = clearModifier.clickable(onClick = clearAction as () -> Unit)
        val clearAlignment = Alignment.Center
        composer.startReplaceableGroup(733328855)
        // Center alignment keeps the clear icon in the middle of the 18dp circle.
        val clearBoxPolicy = rememberBoxMeasurePolicy(clearAlignment, false, composer, 6)
        composer.startReplaceableGroup(-1323940314)
        val clearLocalMap = composer.currentCompositionLocalMap
        val clearNodeFactory = ComposeUiNode.Constructor
        val clearBoxContent = materializerOf(clickable)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(clearNodeFactory)
        } else {
            composer.useNode()
        }
        val clearUpdater = Updater<ComposeUiNode>(composer)
        clearUpdater.set(clearBoxPolicy, ComposeUiNode.SetMeasurePolicy)
        clearUpdater.set(clearLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
        clearBoxContent(SkippableUpdater(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        val clearIconNode = modifierBase.wrapContentSize()
        // Unlike the leading icon, this one has no color filter, so the drawable keeps its own
        // colors.
        Image(
            painterResource(R.drawable.ic_clear, composer, 0), null, clearIconNode, null, null, 0f, null,
            composer, 440, 120
        )
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()

        // Helpers were added or removed during this pass: request a new measure
        if (scope.helpersHashCode != previousHashCode) {
            // Fires only when the hash differs from the value read before reset. An unchanged set
            // of helpers requests nothing.
            onLayoutChanged()
        }
    }
}
