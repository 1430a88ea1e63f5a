package com.valvino.weightdiary.controller.ads;

/**
 * This class represents all the payload required to show a sponsored ad
 */
public class SponsoredAdPayload {
}
