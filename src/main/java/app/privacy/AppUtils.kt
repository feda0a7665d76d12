/*
 * Top-level helpers exposed to Java as AppUtils: a Poly1305 authenticator built on little-endian
 * 32-bit read and write helpers that share the mask constants below, plus stateless Android checks
 * for running services, notification channels, overlay and usage-stats permissions, a brand-based
 * notification icon, and small animator, exception, modulo and string utilities.
 */
@file:JvmName("AppUtils")

package app.privacy

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log
import com.lanrivel.privacyLock.R
import java.util.Arrays

/**
 * Returns the 16-byte Poly1305 tag of message under this 32-byte key: bytes 0–15 give r, and bytes
 * 16–31 give s. The accumulator h is held in five 26-bit limbs inside Longs so that the products
 * fit in 64 bits. Any other key length throws, and an empty message yields just s.
 */
fun ByteArray.poly1305Mac(message: ByteArray): ByteArray {
    if (size != 32) throw IllegalArgumentException("The key length in bytes must be 32.")

    var h0 = 0L
    var h1 = 0L
    var h2 = 0L
    var h3 = 0L
    var h4 = 0L

    // Clamps r while splitting it into 26-bit limbs, taken from overlapping reads shifted by 0, 2,
    // 4, 6 and 8 bits.
    val r0 = this.readUInt32LE(0).and(0x3ffffffL)
    val r1 = this.readUInt32LE(3).shr(2).and(0x3ffff03L)
    val r2 = this.readUInt32LE(6).shr(4).and(0x3ffc0ffL)
    val r3 = this.readUInt32LE(9).shr(6).and(0x3f03fffL)
    val r4 = this.readUInt32LE(12).shr(8).and(0x00fffffL)

    // Since 2^130 ≡ 5, multiples of 5 fold the reduction mod 2^130−5 into the multiply.
    val s1 = r1 * 5
    val s2 = r2 * 5
    val s3 = r3 * 5
    val s4 = r4 * 5

    val block = ByteArray(17)
    var offset = 0
    while (offset < message.size) {
        val count = minOf(16, message.size - offset)
        System.arraycopy(message, offset, block, 0, count)
        // A 1 byte follows the data. A full block puts it at index 16, adding 2^128 through the h4
        // term. A 5-byte tail puts it at index 5 and zeroes the rest, so bytes from earlier blocks
        // are not reused.
        block[count] = 1.toByte()
        if (count != 16) {
            Arrays.fill(block, count+1, 17, 0.toByte())
        }
        h0 += block.readUInt32LE(0).and(0x3ffffffL)
        h1 += block.readUInt32LE(3).shr(2).and(0x3ffffffL)
        h2 += block.readUInt32LE(6).shr(4).and(0x3ffffffL)
        h3 += block.readUInt32LE(9).shr(6).and(0x3ffffffL)
        h4 += block.readUInt32LE(12).shr(8).and(0x3ffffffL) or (block[16].toLong() shl 24)

        val d0 = h0 * r0 + h1 * s4 + h2 * s3 + h3 * s2 + h4 * s1
        var d1 = h0 * r1 + h1 * r0 + h2 * s4 + h3 * s3 + h4 * s2
        var d2 = h0 * r2 + h1 * r1 + h2 * r0 + h3 * s4 + h4 * s3
        var d3 = h0 * r3 + h1 * r2 + h2 * r1 + h3 * r0 + h4 * s4
        var d4 = h0 * r4 + h1 * r3 + h2 * r2 + h3 * r1 + h4 * r0

        // Carries limbs back to 26 bits; the carry out of d4 re-enters h0 times 5.
        d1 += d0.shr(26)
        h0 = d0.and(0x3ffffffL)
        d2 += d1.shr(26)
        h1 = d1.and(0x3ffffffL)
        d3 += d2.shr(26)
        h2 = d2.and(0x3ffffffL)
        d4 += d3.shr(26)
        h3 = d3.and(0x3ffffffL)
        h0 += d4.shr(26) * 5
        h4 = d4.and(0x3ffffffL)
        h1 += h0.shr(26)
        h0 = h0.and(0x3ffffffL)

        offset += 16
    }

    h2 += h1.shr(26)
    h1 = h1.and(0x3ffffffL)
    h3 += h2.shr(26)
    h2 = h2.and(0x3ffffffL)
    h4 += h3.shr(26)
    h3 = h3.and(0x3ffffffL)
    h0 += h4.shr(26) * 5
    h4 = h4.and(0x3ffffffL)
    h1 += h0.shr(26)
    h0 = h0.and(0x3ffffffL)

    // g = h + 5 − 2^130. g4 is negative exactly when h < 2^130−5.
    var g0 = h0 + 5
    var g1 = h1 + g0.shr(26)
    g0 = g0.and(0x3ffffffL)
    var g2 = h2 + g1.shr(26)
    g1 = g1.and(0x3ffffffL)
    var g3 = h3 + g2.shr(26)
    g2 = g2.and(0x3ffffffL)
    var g4 = h4 + g3.shr(26) - 0x4000000
    g3 = g3.and(0x3ffffffL)

    // mask is all ones when g4 ≥ 0, which takes g, and zero otherwise, which keeps h, with no
    // branch.
    val mask = g4.shr(63).inv()

    h0 = h0.and(mask.inv()) or g0.and(mask)
    h1 = h1.and(mask.inv()) or g1.and(mask)
    h2 = h2.and(mask.inv()) or g2.and(mask)
    h3 = h3.and(mask.inv()) or g3.and(mask)
    h4 = h4.and(mask.inv()) or g4.and(mask)

    h0 = (h0 or h1.shl(26)).and(MASK_32_BITS)
    h1 = (h1.shr(6) or h2.shl(20)).and(MASK_32_BITS)
    h2 = (h2.shr(12) or h3.shl(14)).and(MASK_32_BITS)
    h3 = (h3.shr(18) or h4.shl(8)).and(MASK_32_BITS)

    // Adds s with carries between the words, giving (h + s) mod 2^128.
    var t = h0 + readUInt32LE(16)
    val byteOutputArray = ByteArray(16)
    byteOutputArray.writeUInt32LE(t and MASK_32_BITS, 0)
    t = h1 + t.shr(32) + readUInt32LE(20)
    byteOutputArray.writeUInt32LE(t and MASK_32_BITS, 4)
    t = h2 + t.shr(32) + readUInt32LE(24)
    byteOutputArray.writeUInt32LE(t and MASK_32_BITS, 8)
    t = h3 + t.shr(32) + readUInt32LE(28)
    byteOutputArray.writeUInt32LE(t and MASK_32_BITS, 12)

    return byteOutputArray
}

/**
 * Bytes 04 03 02 01 give 0x01020304. The Int goes negative when the top byte is ≥ 0x80, so the
 * Long is masked back to 32 bits.
 */
fun ByteArray.readUInt32LE(offset: Int): Long {

    return (this[offset].toInt() and 0xff)
            .or(this[offset + 1].toInt().and(0xff) shl 8)
            .or(this[offset + 2].toInt().and(0xff) shl 16)
            .or(this[offset + 3].toInt().and(0xff) shl 24)
            .toLong()
            .and(MASK_32_BITS)
}

/**
 * Performs a mathematical modulo operation
 */
fun Int.floorMod(other: Int): Int {
    // % keeps the dividend's sign: (-7).floorMod(3) gets r = -1 and returns 2.
    val r = this % other
    return if (r < 0) r + other else r
}

private const val MASK_8_BITS = 0xff.toLong()
private const val MASK_32_BITS = 0xffff_ffff.toLong()

/**
 * From Android O, this checks this app's active notifications for the channel id and ignores c.
 * Earlier versions compare running service class names with c's name.
 */
fun <T> isServiceOrChannelRunning(
    context: Context, serviceOrChannel: String, c: Class<T>
): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager =
            context.getSystemService(NotificationManager::class.java)
        val activeNotifications =
            notificationManager.activeNotifications
        for (notification in activeNotifications) {
            if (notification.notification.channelId ==
                    serviceOrChannel
            ) {
                return true
            }
        }
        return false
    } else {
        val manager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            val className = c.name
            if (className.equals(service.service.className)) {
                return true
            }
        }
        return false
    }
}
fun addSuppressedException(e: Throwable, exception: Throwable) {
    // addSuppressed throws on self-suppression, so the same object is skipped.
    if (e !== exception) {
        e.addSuppressed(exception)
    }
}
fun canDrawOverlays(context: Context?): Boolean {
    return Settings.canDrawOverlays(context)
}

fun hasUsageStatsAccess(context: Context): Boolean {
    // Only MODE_ALLOWED counts; MODE_DEFAULT gives false.
    val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        appOpsManager.unsafeCheckOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            android.os.Process.myUid(), context.packageName
        )
    } else {
        appOpsManager.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            android.os.Process.myUid(), context.packageName
        )
    }
    return mode == AppOpsManager.MODE_ALLOWED
}
fun getNotificationIconRes(): Int {
    val model: String = android.os.Build.BRAND
    Log.d("model", model)
    // Brands equal to the first two strings, or containing the third anywhere, get the drawable,
    // ignoring case.
    return if (model.equals("NOKIA",ignoreCase = true) || model.equals("REDMI",ignoreCase = true) || model.contains("MI",ignoreCase = true)) {
        R.drawable.ic_privacy_defender
    } else {
        R.mipmap.ic_launcher_notifcation_round
    }
}
/**
 * Only the low 32 bits are written: 0x1_0000_0001 writes 01 00 00 00.
 */
fun ByteArray.writeUInt32LE(value: Long, offset: Int) {
    var l = value
    for (i in 0 until 4) {
        this[offset + i] = (l and MASK_8_BITS).toByte()
        l = l shr 8
    }
}
/**
 * Inserts a 0-to-0 ValueAnimator at index 0 of the caller's list that lasts as long as the latest
 * startDelay + duration. Each call grows the list by one.
 */
fun AnimatorSet.playAnimatorsTogether(animators: MutableList<Animator>) {
    var maxEndDelay: Long = 0
    val count = animators.size
    for (i in 0 until count) {
        val animator = animators[i]
        val endDelay = animator.startDelay + animator.duration
        if (endDelay > maxEndDelay) {
            maxEndDelay = endDelay
        }
    }
    val fakeAnimator = ValueAnimator.ofInt(0, 0)
    fakeAnimator.duration = maxEndDelay
    animators.add(0, fakeAnimator)
    this.playTogether(animators)
}
/**
 * Removes one UTF-16 char; an empty string is returned unchanged.
 */
fun String.dropLastChar(): String
{
    var res=this
    if(res.isNotEmpty())
    {
        res=res.substring(0,res.length-1)
    }
    return res
}
