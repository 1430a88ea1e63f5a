/*
 * Subclasses AndroidX FileProvider without adding or overriding any behavior.
 */
package com.valvino.weightdiary.controller;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider
{
}
