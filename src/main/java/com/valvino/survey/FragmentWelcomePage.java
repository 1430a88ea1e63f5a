/*
 * Abstract page type that only binds BasePage's type parameter to itself and adds no members.
 */
package com.valvino.survey;

abstract class FragmentWelcomePage extends BasePage<FragmentWelcomePage> {
}
