/*
 * Defines Android Studio previews for the WDSProfile composables, each passing null as the first
 * argument and fixing the size in dp. The variants cover the plain and bordered profiles and
 * profileForMoment across several MomentStatus values, with and without the birthday and
 * membership flags. The previews are private and share no state.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * The plain profile at 46dp is the same size as the bordered preview at the end, so the two render
 * at matching scale.
 */
@Preview
@Composable
private fun Preview_Profile() {
    WDSProfile.Profile(
        null,
        modifier = Modifier.size(46.dp),
    )
}

@Preview
@Composable
private fun Preview_ProfileForMoment() {
    WDSProfile.profileForMoment(
        null,
        modifier = Modifier.size(46.dp),
        status = WDSProfile.MomentStatus.BEFORE_READING,
    )
}

@Preview
@Composable
private fun Preview_ProfileForMomentEmpty() {
    // Same call as the preview above, with only the status changed to EMPTY, so the two differ in
    // that status alone.
    WDSProfile.profileForMoment(
        null,
        modifier = Modifier.size(46.dp),
        status = WDSProfile.MomentStatus.EMPTY,
    )
}

@Preview
@Composable
private fun Preview_ProfileForMomentWithBirthDay38() {
    // The 80dp Box centers the 38dp profile with 21dp of room on each side ((80 - 38) / 2). The
    // explicit offsetX of 9.5dp and offsetY of -18.32dp are passed within that space.
    Box(
        modifier = Modifier.size(80.dp),
        contentAlignment = Alignment.Center
    ) {
        WDSProfile.profileForMoment(
            null,
            modifier = Modifier.size(38.dp),
            status = WDSProfile.MomentStatus.BEFORE_READING,
            isBirthday = true,
            offsetX = 9.5.dp,
            offsetY = (-18.32).dp,
        )
    }
}

@Preview
@Composable
private fun Preview_ProfileForMomentWithBirthDay54() {
    // The 100dp Box leaves 23dp on each side of the 54dp profile. No offsets are passed here, so
    // the parameter defaults of profileForMoment apply.
    Box(
        modifier = Modifier.size(100.dp),
        contentAlignment = Alignment.Center
    ) {
        WDSProfile.profileForMoment(
            null,
            modifier = Modifier.size(54.dp),
            isMembershipProfile = true,
            status = WDSProfile.MomentStatus.AFTER_READING,
            isBirthday = true,
        )
    }
}

@Preview
@Composable
private fun Preview_ProfileForMomentWithMembership() {
    // The 60dp Box leaves only 3dp on each side of the 54dp profile, against 23dp in the birthday
    // preview of the same size.
    Box(
        modifier = Modifier.size(60.dp),
        contentAlignment = Alignment.Center
    ) {
        WDSProfile.profileForMoment(
            null,
            modifier = Modifier.size(54.dp),
            isMembershipProfile = true,
            status = WDSProfile.MomentStatus.BEFORE_READING,
        )
    }
}

@Preview
@Composable
private fun Preview_ProfileWithBorder() {
    WDSProfile.ProfileWithBorder(
        null,
        modifier = Modifier.size(46.dp),
    )
}
