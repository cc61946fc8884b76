/*
 * Builds sample content for each WDSPopup variant. It covers titled dialogs with and without a
 * title or an OK label, content dialogs that embed a GradientButton, a radio list, and a password
 * popup. The button lambdas nest: lambda5 feeds lambda6 as its leftIcon, and lambda6 feeds lambda7
 * as its content; lambda8, lambda9 and lambda10 form the same chain. Cancel and OK labels come
 * from string resources and are resolved inside each lambda, because stringResource can only run
 * during composition. All callbacks are no-ops.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.R

/**
 * Shared composable lambdas used by the WDSPopup previews.
 */
internal object ComposableSingletonsWDSPopupKt {
  /**
   * Full form with title, body and both labels. lambda2 repeats it exactly, lambda3 drops the
   * title, and lambda4 drops okText, so those parameters fall back to the defaults that
   * WDSPopup.TitledDialogContent must declare for the calls to compile.
   */
  val lambda1: @Composable () -> Unit = {
        val cancelText = stringResource(id = R.string.cancel)
        val okText = stringResource(id = R.string.ok)
        WDSPopup.TitledDialogContent(
            modifier = Modifier,
            title = "Report post",
            body = "Do you want to report this post? ",
            cancelText = cancelText,
            okText = okText,
        )
    }

  val lambda2: @Composable () -> Unit = {
        val cancelText = stringResource(id = R.string.cancel)
        val okText = stringResource(id = R.string.ok)
        WDSPopup.TitledDialogContent(
            modifier = Modifier,
            title = "Report post",
            body = "Do you want to report this post? ",
            cancelText = cancelText,
            okText = okText,
        )
    }
  val lambda3: @Composable () -> Unit = {
        val cancelText = stringResource(id = R.string.cancel)
        val okText = stringResource(id = R.string.ok)
        WDSPopup.TitledDialogContent(
            modifier = Modifier,
            body = "Do you want to report this post? ",
            cancelText = cancelText,
            okText = okText,
        )
    }

  val lambda4: @Composable () -> Unit = {
        val cancelText = stringResource(id = R.string.cancel)
        WDSPopup.TitledDialogContent(
            modifier = Modifier,
            title = "Report post",
            body = "Do you want to report this post? ",
            cancelText = cancelText,
        )
    }

  /**
   * Left-icon slot made of a 15dp lead, the drawable at its own size, then 3dp. For example, a
   * 20dp-wide drawable gives a slot of 15 + 20 + 3 = 38dp.
   */
  val lambda5: @Composable () -> Unit = {

        Spacer(modifier = Modifier.width(15.dp))

        val imageModifier = Modifier.wrapContentSize()
        Image(
            painter = painterResource(id = R.drawable.ic_button_icon),
            modifier = imageModifier,
            contentDescription = null
        )
        Spacer(Modifier.width(3.dp))
    }

  /**
   * Because padding follows fillMaxWidth in the chain, the 21dp on each side is taken from inside
   * the full width rather than added to it. On a 360dp-wide parent the inner area is 360 - 42 =
   * 318dp wide and 50dp tall, with 4dp rounded corners. lambda5 is read when this lambda runs, not
   * when the object is initialised, so the declaration order of the two properties does not
   * matter.
   */
  val lambda6: @Composable () -> Unit = {
        val modifier =
            Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(start = 21.dp, end = 21.dp)
        val shape = RoundedCornerShape(size = 4.dp)
        WDSButton.GradientButton(
            modifier = modifier,
            leftIcon = lambda5,
            text = "Connect",
            gradientColors = WDSButton.pressedGradientColors,
            shape = shape,
            onClick = {},
        )
    }

  /**
   * Passes lambda6 as the dialog's content, with no cancel label supplied and only the OK label
   * resolved.
   */
  val lambda7: @Composable () -> Unit = {
        val okText = stringResource(id = R.string.ok)
        WDSPopup.ContentDialogContent(
            modifier = Modifier,
            title = "Report post",
            body = "Do you want to report this post? ",
            content = lambda6,
            okText = okText,
        )
    }

  val lambda8: @Composable () -> Unit = {

        Spacer(modifier = Modifier.width(15.dp))

        val imageModifier = Modifier.wrapContentSize()
        Image(
            painter = painterResource(id = R.drawable.ic_button_icon),
            modifier = imageModifier,
            contentDescription = null
        )
        Spacer(Modifier.width(3.dp))
    }

  /**
   * Same construction as lambda6, but with disabledGradientColors, the "Sign Up" text and lambda8
   * as the icon.
   */
  val lambda9: @Composable () -> Unit = {
        val modifier =
            Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(start = 21.dp, end = 21.dp)
        val shape = RoundedCornerShape(size = 4.dp)
        WDSButton.GradientButton(
            modifier = modifier,
            leftIcon = lambda8,
            text = "Sign Up",
            gradientColors = WDSButton.disabledGradientColors,
            shape = shape,
            onClick = {},
        )
    }

  /**
   * Content dialog without a title, wrapping lambda9.
   */
  val lambda10: @Composable () -> Unit = {
        val okText = stringResource(id = R.string.ok)
        WDSPopup.ContentDialogContent(
            modifier = Modifier,
            body = "Only FC subscribers can see it ",
            content = lambda9,
            okText = okText,
        )
    }

  /**
   * Takes four fixed labels. Both button labels are resolved inline as arguments, which still
   * happens during composition.
   */
  val lambda11: @Composable () -> Unit = {
        WDSPopup.RadioListDialogContent(
            modifier = Modifier,
            title = "Report post",
            labels = listOf("take down the post", "Post blind", "Profile blind", "Blacklist 15 Days"),
            cancelText = stringResource(id = R.string.cancel),
            okText = stringResource(id = R.string.ok),
        )
    }

  /**
   * onPasswordChange discards every edit, so the password value passed in stays an empty
   * TextFieldValue.
   */
  val lambda12: @Composable () -> Unit = {
        WDSPopup.PasswordPopup(
            password = TextFieldValue(),
            onPasswordChange = {},
            onTogglePassword = {},
            onConfirm = {},
            onFindPasswordClick = {},
        )
    }
}
