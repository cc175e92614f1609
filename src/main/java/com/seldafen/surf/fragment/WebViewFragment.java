/*
 * Declares an empty subclass that inherits all behaviour from BaseFragment.
 */
package com.seldafen.surf.fragment;

public class WebViewFragment extends BaseFragment
{
}
