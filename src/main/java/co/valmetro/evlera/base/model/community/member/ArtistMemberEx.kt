/*
 * Extension checks on ArtistMember that compare the profile type against ARTIST or GROUP, or read
 * the birthday flag from its official profile.
 */
package co.valmetro.evlera.base.model.community.member

fun ArtistMember.isArtist(): Boolean = profileType == ProfileType.ARTIST

@Suppress("RedundantIf")
fun ArtistMember.isBirthDay(): Boolean = if (artistOfficialProfile.birthday.bday) true else false

fun ArtistMember.isGroup(): Boolean = profileType == ProfileType.GROUP
