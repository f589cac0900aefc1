/*
 * Declares the app's preload service, taking all behaviour from BasePreLoadX5Service.
 */
package com.belsatra.futuremail.service;

import com.example.threelibrary.service.BasePreLoadX5Service;

public class PreLoadX5Service extends BasePreLoadX5Service {

}
