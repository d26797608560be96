/*
 * Holds the fields of one SNTP packet as an immutable value. The constructor copies each argument
 * into a final field without checking ranges. toString, hashCode and equals each cover every
 * field, so two packets with the same header bytes and timestamps compare equal and hash alike.
 * Delays and timestamps are doubles in seconds, so fractions of a second are kept. The timestamps
 * count from 1900, the NTP epoch, not from the 1970 Unix epoch.
 */
package ir.tapsell.mediation.clock.internal;

/**
 * Represents a SNTP packet.
 */
public final class NtpPacket {

    /**
     * Header values are kept as signed bytes, range -128 to 127, with no masking or checks here,
     * so the caller decides how raw wire bits map onto them.
     */
    public final byte warningLeapSecond;
    public final byte protocolVersion;
    public final byte protocolMode;
    public final byte stratum;
    /**
     * Going by the names and the parameter docs, these two hold base-two exponents rather than
     * durations. For example, a poll value of 6 stands for 2^6 = 64 seconds, and a precision of
     * -20 stands for 2^-20 seconds, about one microsecond.
     */
    public final byte maximumPollIntervalPowerOfTwo;
    public final byte precisionPowerOfTwo;
    /**
     * Delay and dispersion are doubles in seconds, so small values such as 0.015 are stored as
     * they are rather than rounded to whole units.
     */
    public final double rootDelaySeconds;
    public final double rootDispersionSeconds;
    /**
     * The four timestamps are seconds since 1900. The originate, receive and transmit times,
     * together with the client's own arrival time, are the inputs NTP uses to work out clock
     * offset and round-trip delay.
     */
    public final double referenceTimeSecondsSince1900;
    public final double originateTimeSecondsSince1900;
    public final double receiveTimeSecondsSince1900;
    public final double transmitTimeSecondsSince1900;

    /**
     * @param warningLeapSecond                 leap second indication
     * @param protocolVersion                   version number of the protocol
     * @param protocolMode                      mode
     * @param stratum                           stratum
     * @param maximumPollIntervalPowerOfTwo     maximum interval between succesive
     *                                          messages
     * @param precisionPowerOfTwo               precision of the local clock
     * @param rootDelaySeconds                  total roundtrip delay to the primary
     *                                          reference source
     * @param rootDispersionSeconds             nominal error relative to the primary
     *                                          reference source
     * @param referenceTimeSecondsSince1900     the time at which the local clock
     *                                          was last set or corrected
     * @param originateTimeSecondsSince1900     the time at which the request
     *                                          departed the client for the server
     * @param receiveTimeSecondsSince1900       the time at which the request
     *                                          arrived at the server
     * @param transmitTimeSecondsSince1900      the time at which the reply departed
     *                                          the server for client
     */
    public NtpPacket(final byte warningLeapSecond, final byte protocolVersion,
                     final byte protocolMode, final byte stratum,
                     final byte maximumPollIntervalPowerOfTwo,
                     final byte precisionPowerOfTwo,
                     final double rootDelaySeconds,
                     final double rootDispersionSeconds,
                     final double referenceTimeSecondsSince1900,
                     final double originateTimeSecondsSince1900,
                     final double receiveTimeSecondsSince1900,
                     final double transmitTimeSecondsSince1900) {
        this.warningLeapSecond = warningLeapSecond;
        this.protocolVersion = protocolVersion;
        this.protocolMode = protocolMode;
        this.stratum = stratum;
        this.maximumPollIntervalPowerOfTwo = maximumPollIntervalPowerOfTwo;
        this.precisionPowerOfTwo = precisionPowerOfTwo;
        this.rootDelaySeconds = rootDelaySeconds;
        this.rootDispersionSeconds = rootDispersionSeconds;
        this.referenceTimeSecondsSince1900 = referenceTimeSecondsSince1900;
        this.originateTimeSecondsSince1900 = originateTimeSecondsSince1900;
        this.receiveTimeSecondsSince1900 = receiveTimeSecondsSince1900;
        this.transmitTimeSecondsSince1900 = transmitTimeSecondsSince1900;
    }

    @Override
    public final String toString() {
        // Builds a single-line dump that names every field in declaration order, for example
        // NtpPacket(warningLeapSecond=0, protocolVersion=4, ...). Doubles use Java's default
        // formatting, so a value like 0.00015 prints as 1.5E-4.
        StringBuilder sb = new StringBuilder();
        sb.append("NtpPacket(warningLeapSecond=").append(warningLeapSecond).append(", protocolVersion=")
                .append(protocolVersion).append(", protocolMode=").append(protocolMode).append(", stratum=")
                .append(stratum).append(", maximumPollIntervalPowerOfTwo=").append(maximumPollIntervalPowerOfTwo)
                .append(", precisionPowerOfTwo=").append(precisionPowerOfTwo).append(", rootDelaySeconds=")
                .append(rootDelaySeconds).append(", rootDispersionSeconds=").append(rootDispersionSeconds)
                .append(", referenceTimeSecondsSince1900=").append(referenceTimeSecondsSince1900)
                .append(", originateTimeSecondsSince1900=").append(originateTimeSecondsSince1900)
                .append(", receiveTimeSecondsSince1900=").append(receiveTimeSecondsSince1900)
                .append(", transmitTimeSecondsSince1900=").append(transmitTimeSecondsSince1900).append(')');
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        // Folds every field into the result with the usual multiply-by-31 chain, starting from the
        // leap byte. For example, leap 0 and version 4 give 0*31+4 = 4 before the mode is added.
        // Int overflow wraps silently, which only scrambles bits and does not throw.
        int result = Byte.hashCode(this.warningLeapSecond);
        result = result * 31 + Byte.hashCode(this.protocolVersion);
        result = result * 31 + Byte.hashCode(this.protocolMode);
        result = result * 31 + Byte.hashCode(this.stratum);
        result = result * 31 + Byte.hashCode(this.maximumPollIntervalPowerOfTwo);
        result = result * 31 + Byte.hashCode(this.precisionPowerOfTwo);
        // Double.hashCode works on the bit pattern, so 0.0 and -0.0 hash differently while all
        // NaNs hash alike. This matches the Double.compare checks in equals.
        result = result * 31 + Double.hashCode(this.rootDelaySeconds);
        result = result * 31 + Double.hashCode(this.rootDispersionSeconds);
        result = result * 31 + Double.hashCode(this.referenceTimeSecondsSince1900);
        result = result * 31 + Double.hashCode(this.originateTimeSecondsSince1900);
        result = result * 31 + Double.hashCode(this.receiveTimeSecondsSince1900);
        result = result * 31 + Double.hashCode(this.transmitTimeSecondsSince1900);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        // The instanceof test also rejects null. Because the class is final, no subclass can make
        // equals asymmetric.
        if (this == other) return true;
        if (!(other instanceof ir.tapsell.mediation.clock.internal.NtpPacket)) return false;
        ir.tapsell.mediation.clock.internal.NtpPacket ntpPacket = (ir.tapsell.mediation.clock.internal.NtpPacket) other;
        // Header bytes are compared by primitive value.
        if (this.warningLeapSecond != ntpPacket.warningLeapSecond) return false;
        if (this.protocolVersion != ntpPacket.protocolVersion) return false;
        if (this.protocolMode != ntpPacket.protocolMode) return false;
        if (this.stratum != ntpPacket.stratum) return false;
        if (this.maximumPollIntervalPowerOfTwo != ntpPacket.maximumPollIntervalPowerOfTwo) return false;
        if (this.precisionPowerOfTwo != ntpPacket.precisionPowerOfTwo) return false;

        // Double.compare is used instead of == so that equals stays consistent with hashCode: NaN
        // equals NaN, and 0.0 differs from -0.0. For example, two packets whose root delay is NaN
        // still compare equal.
        if (Double.compare(this.rootDelaySeconds, ntpPacket.rootDelaySeconds) != 0) return false;
        if (Double.compare(this.rootDispersionSeconds, ntpPacket.rootDispersionSeconds) != 0)
            return false;
        if (Double.compare(this.referenceTimeSecondsSince1900, ntpPacket.referenceTimeSecondsSince1900) != 0)
            return false;
        if (Double.compare(this.originateTimeSecondsSince1900, ntpPacket.originateTimeSecondsSince1900) != 0)
            return false;
        if (Double.compare(this.receiveTimeSecondsSince1900, ntpPacket.receiveTimeSecondsSince1900) != 0)
            return false;
        if (Double.compare(this.transmitTimeSecondsSince1900, ntpPacket.transmitTimeSecondsSince1900) != 0)
            return false;

        return true;
    }
}
