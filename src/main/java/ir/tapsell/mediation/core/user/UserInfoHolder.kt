package ir.tapsell.mediation.core.user

/** What the SDK knows of the app's user, for the components that hand it on. */
class UserInfoHolder
