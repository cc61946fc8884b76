package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import coil.compose.AsyncImagePainter

@Composable
fun ZoomableImage(
    modifier: Modifier = Modifier,
    painter: AsyncImagePainter,
    contentScale: ContentScale = ContentScale.Fit,
    imageWidth: Int,
    imageHeight: Int,
    enabled: Boolean = true,
    onTab: () -> Unit,
) {
    // 이미지 컨테이너 크기 저장 (onSizeChanged로 갱신)
    val containerSize = remember { mutableStateOf(IntSize.Zero) }
    /**
     * offset : 패닝(Pan Offset) 값
     * x 좌표와 y 좌표를 각각 offsetX, offsetY로, 초기값은 0으로 설정
     */
    val offsetX = remember { mutableStateOf(0f) }
    val offsetY = remember { mutableStateOf(0f) }

    /**
     * scale : 줌 배율 값
     * 초기값 1f로 두고, 제스처 시 줌 변화치( zoomChange )를 누적
     * 최소 1배 이상으로 제한(coerceAtLeast(1f))하여 이미지가 축소되지 않도록 함
     */
    val scale = remember { mutableStateOf(1f) }

    // 애니메이션을 위한 변수
    val animatedScale = animateFloatAsState(targetValue = scale.value)

    // A zero or negative dimension falls back to a square box, so the width/height division and
    // aspectRatio() always get a positive ratio. A 1920×1080 image gives 1.78.
    val imageAspectRatio = if (imageWidth < 1 || imageHeight < 1) {
        1f
    } else {
        imageWidth.toFloat() / imageHeight.toFloat()
    }

    // 사용자가 두 손가락 또는 한 손가락으로 제스처를 할 때마다 호출
    // zoomChange : 현재 제스처로 인한 줌 변화치 (1f를 기준으로 확대되면 1보다 크고, 축소되면 1보다 작음)
    // panChange : 현재 제스처로 인한 패닝(이동) 변화량
    // rotationChange : 회전 변화값 (사용 안 함)
    val transformableState = rememberTransformableState { zoomChange, panChange, _ ->
        // 확대/축소 처리
        scale.value = scale.value + (zoomChange - 1)
        // Zoom is added, not multiplied: scale 2 with zoomChange 1.1 becomes 2.1. It never drops
        // below 1.
        scale.value = scale.value.coerceAtLeast(1f)

        // 확대 상태에서만 이동(Pan)을 허용
        if (scale.value > 1f) {
            // The pan is multiplied by the current scale, so a 10px drag at 3× moves the image
            // 30px before clamping.
            offsetX.value = offsetX.value + panChange.x * scale.value
            offsetY.value = offsetY.value + panChange.y * scale.value
        }

        // 오프셋을 이미지와 컨테이너 크기 차이 범위 안으로 제한
        updateOffsets(
            painter = painter,
            contentScale = contentScale,
            containerSize = containerSize,
            scale = scale,
            offsetX = offsetX,
            offsetY = offsetY
        )
    }

    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(imageAspectRatio) // 이미지 비율 적용
            .onSizeChanged { size -> containerSize.value = size } // 컨테이너 실제 크기 저장
            .graphicsLayer { // 애니메이션 변화값만큼 Translate, Scale 적용
                // When disabled, the layer keeps its default scale and translation, but the stored
                // scale and offsets are kept for when it is enabled again.
                if (enabled) {
                    scaleX = animatedScale.value
                    scaleY = animatedScale.value
                    translationX = offsetX.value
                    translationY = offsetY.value
                }
            }
            .transformable( // transformableState 를 추가해서 제스처 처리
                state = transformableState,
                lockRotationOnZoomPan = true,
                enabled = enabled,
            )
            .pointerInput(Unit) { // 더블 탭/탭 이벤트 처리
                // Double tap does not go through updateOffsets, so offsets are reset to 0
                // directly. Any scale other than exactly 1 returns to 1.
                detectTapGestures(
                    onDoubleTap = {
                        // 더블 탭 시 위치를 0으로 되돌리고 배율을 1배와 5배 사이에서 전환
                        offsetX.value = 0f
                        offsetY.value = 0f
                        scale.value = if (scale.value == 1f) 5f else 1f
                    },
                    onTap = { onTab() }
                )
            },
    )
}

/**
 * 이미지가 축소되었을 때(특히 ContentScale.Fit일 때), 화면(컨테이너)을 꽉 채우지 않는 경우가 있다.
 * 오프셋(패닝)을 이미지의 실제 크기와 컨테이너 크기 차이 내로 제한한다.
 * 이미지 크기를 알 수 없으면 아무것도 하지 않는다.
 */
private fun updateOffsets(
    painter: AsyncImagePainter,
    contentScale: ContentScale,
    containerSize: MutableState<IntSize>,
    scale: MutableState<Float>,
    offsetX: MutableState<Float>,
    offsetY: MutableState<Float>
) {
    val intrinsicSize = painter.intrinsicSize
    // Until the painter knows its size, offsets are left unclamped.
    if (intrinsicSize == Size.Unspecified) return

    // 1-1) 이미지가 컨테이너 크기에 적용되는 deltaScaleX, deltaScaleY 계산
    val scaleDelta = contentScale.computeScaleFactor(
        srcSize = Size(intrinsicSize.width, intrinsicSize.height),
        dstSize = containerSize.value.toSize()
    )

    // 1-2) 최종적으로 실제 화면에서 차지할 이미지 가로/세로 길이
    val scaledImageWidth = intrinsicSize.width * scale.value * scaleDelta.scaleX
    val scaledImageHeight = intrinsicSize.height * scale.value * scaleDelta.scaleY

    // 2) 현재 컨테이너 크기
    val containerWidth = containerSize.value.width
    // Before the first layout the container is zero. Fit then yields a zero factor, and both
    // offsets clamp to 0.
    val containerHeight = containerSize.value.height

    // 3) 이미지가 커서 넘칠 경우/작은 경우 나누어 오프셋 범위 제한
    val maxOffsetX = if (scaledImageWidth >= containerWidth) {
        val approximateOverflow = (scaledImageWidth - containerWidth) / 2
        offsetX.value.coerceIn(-approximateOverflow..approximateOverflow)
    } else {
        val approximateOverflow = (containerWidth - scaledImageWidth) / 2
        offsetX.value.coerceIn(-approximateOverflow..approximateOverflow)
    }

    val maxOffsetY = if (scaledImageHeight >= containerHeight) {
        val approximateOverflow = (scaledImageHeight - containerHeight) / 2
        offsetY.value.coerceIn(-approximateOverflow..approximateOverflow)
    } else {
        val approximateOverflow = (containerHeight - scaledImageHeight) / 2
        offsetY.value.coerceIn(-approximateOverflow..approximateOverflow)
    }

    offsetX.value = maxOffsetX
    offsetY.value = maxOffsetY
}
