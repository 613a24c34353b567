/*
 * Holds a fixed table of metro lines, each an ordered array of Station entries with a name, travel
 * time, grid coordinates and a type, plus a list of Crossing entries that pair two station names
 * with a number. Constructing a MetroMap first runs the field initializers that build lines, then
 * deep-copies every line into lineCopies, builds transfers, and finally publishes itself through
 * the static instance field. findStation reads through that static field rather than through this
 * object. It therefore needs some MetroMap to have been fully constructed, and it searches the
 * most recently constructed map.
 */
package com.dalbelio.Metro;

/**
 * Final, so the table and the construction order below are fixed. Each construction builds a fresh
 * lines array and fresh copies rather than sharing them between maps.
 */
public final class MetroMap
{
	/**
	 * Shared by every MetroMap and overwritten by each constructor call, so it always refers to
	 * the last map built. It stays null until the first constructor finishes, and any findStation
	 * call before that throws a NullPointerException.
	 */
	public static MetroMap instance;

	// entries with an empty name, zero time and type 0 are points on the drawn line, not stations
	MetroLine[] lines = {
			new MetroLine("Сокольническая", 0xFF0000, new Station[] {	
					new Station("Улица Подбельского", 4, 486,  3, 1),
					new Station("Черкизовская", 5, 486, 14, 1),
					new Station("Преображенская площадь", 4, 486, 26, 1),
					new Station("Сокольники", 3, 486, 36, 1),
					new Station("Красносельская", 3, 486, 47, 1),
					//point between Красносельская and Комсомольская[радиальная]
					new Station("",     0, 486, 103, 0),	
					new Station("Комсомольская[радиальная]", 3, 378, 211, 1),
					new Station("Красные ворота", 3, 368, 221, 1),
					new Station("Чистые пруды", 3, 349, 239, 1),
					new Station("Лубянка", 3, 321, 267, 1),
					new Station("Охотный ряд", 3, 285, 303, -1),
					new Station("Библиотека им.Ленина", 3, 231, 357, 1),
					new Station("Кропоткинская", 3, 205, 384, 1),
					new Station("Парк культуры[радиальная]", 4, 192, 397, 1),
					new Station("Фрунзенская", 3, 83, 506, -1),
					new Station("Спортивная", 4, 83, 523, -1),
					new Station("Воробьёвы горы", 4, 83, 540, -1),
					new Station("Университет", 4, 83, 557, -1),
					new Station("Проспект-Вернадского", 4, 83, 574, -1),
					new Station("Югозападная", 0, 83, 591, -1),
			}),

			new MetroLine("Замоскворецкая", 0x00D080, new Station[] {	
					new Station("Речной вокзал", 4, 187, 3, -1),
					new Station("Водный стадион", 4, 187, 14, -1),
					new Station("Войковская", 4, 187, 25, -1),
					new Station("Сокол", 4, 187, 36, -1),
					new Station("Аэропорт", 3, 187, 47, -1),
					new Station("Динамо", 4, 187, 58, -1),
					//point between Динамо and Белорусская[радиальная]
					new Station("",  0, 187, 151, 0),
					new Station("Белорусская[радиальная]", 4, 226, 188, -1),
					new Station("Маяковская", 5, 225, 213, 1),
					new Station("Тверская", 3, 225, 243, -1),
					new Station("Театральная", 5, 293, 311, 1),
					new Station("Новокузнецкая", 3, 329, 347, 1),
					new Station("Павелецкая[радиальная]", 6, 380, 399, 1),
					new Station("Автозаводская", 6, 386, 414, 1),
					new Station("Коломенская", 6, 386, 425, 1),
					new Station("Каширская[2]", 5, 386, 438, 1),
					new Station("Кантемировская", 5, 386, 544, -1),
					new Station("Царицыно", 6, 386, 555, -1),
					new Station("Орехово", 4, 386, 566, -1),
					new Station("Домодедовская", 3, 386, 577, -1),
					new Station("Красногвардейская", 0, 386, 593, -1),
			}),

			new MetroLine("Арбатско-Покровская", 0x0000FF, new Station[] {
					new Station("Щелковская", 4, 501, 114, 1), 
					new Station("Первомайская", 5, 501, 125, 1),
					new Station("Измайловская", 5, 501, 136, 1),
					new Station("Измайловский парк", 4, 501, 147, 1),
					new Station("Семеновская", 3, 501, 158, 1),
					new Station("Электрозаводская", 4, 501, 169, 1),
					new Station("Бауманская", 5, 501, 180, 1),
					new Station("Курская[3]", 5, 416, 265, 1),
					
					//point between Курская[3] and Площадь Революции
					new Station("",  0, 361, 320, 0),
					
					new Station("Площадь Революции", 3, 299, 320, -1),
					
					//point between Площадь Революции and Арбатская[3]
					new Station("",  0, 253, 366, 0),
					
					new Station("Арбатская[3]", 4, 226, 366, -1),
					
					//point between Арбатская[3] and Смоленская[3]
					new Station("", 0, 200, 366, 0),
					new Station("Смоленская[3]", 3, 170, 336, -1),
					new Station("Киевская[3]", 3, 154, 320, 1),
					
					//point between Киевская[3] and Парк Победы
					new Station("", 0, 115, 320, 0),
					
					new Station("Парк Победы", 0, 85, 290, -1),
			}),

			new MetroLine("Филевская", 0xFFFF, new Station[] {	
					new Station("Строгино", 5, 78, 101, -1), 
					new Station("Крылатское", 5, 78, 112, -1), 
					new Station("Молодежная", 5, 78, 123, -1), 
					new Station("Кунцевская", 3, 78, 138, -1), 
					new Station("Пионерская", 3, 78, 162, -1), 
					new Station("Филевский парк", 3, 78, 173, -1), 
					new Station("Багратионовская", 3, 78, 184, -1), 
					new Station("Фили", 4, 78, 195, -1), 
					new Station("Кутузовская", 4, 78, 206, -1), 
					new Station("Студенческая", 4, 78, 217, -1),
					//point between Студенческая and Киевская[4]
					new Station("",  0, 78, 243, 0),
					new Station("Киевская[4]", 4, 154, 320, 1),
					new Station("Смоленская[4]", 3, 188, 326, 1),
					new Station("Арбатская[4]", 2, 203, 341, 1),
					new Station("Александровский сад",  0, 220, 358, -1),
			}),
			
			// the ring ends at the station it starts from
			new MetroLine("Кольцевая", 0x804000, new Station[] {
					new Station("Парк культуры[кольцевая]", 3, 192, 397, 1),
					new Station("Октябрьская[кольцевая]", 3, 229, 434, -1),
					new Station("",  0, 236, 435, 0),
					new Station("Добрынинская", 3, 286, 435, 1),
					new Station("",  0, 344, 435, 0),
					new Station("Павелецкая[кольцевая]", 4, 380, 399, 1),
					new Station("",  0, 410, 369, 0),
					new Station("Таганская[кольцевая]", 4, 416, 361, 1),
					new Station("Курская[кольцевая]", 4, 416, 265, 1),
					new Station("",  0, 416, 249, 0),
					new Station("Комсомольская[кольцевая]", 4, 378, 211, 1),
					new Station("Проспект Мира[кольцевая]", 4, 349, 182, 1),
					new Station("",  0, 340, 173, 0),
					new Station("Новослободская", 4, 261, 173, -1),
					new Station("",  0, 241, 173, 0),
					new Station("Белорусская[кольцевая]", 4, 226, 188, -1),
					new Station("Краснопресненская", 4, 191, 223, -1),
					new Station("",  0, 154, 260, 0),
					new Station("Киевская[кольцевая]", 4, 154, 320, 1),
					new Station("",  0, 154, 359, 0),
					new Station("Парк культуры[кольцевая]", 3, 192, 397, 1),
			}),
			
			new MetroLine("Калужско-Рижская", 0xFFC040, new Station[] {	
					new Station("Медведково", 5, 386, 3, 1),
					new Station("Бабушкинская", 4, 386, 14, 1),
					new Station("Свиблово", 4, 386, 25, 1),
					new Station("Ботанический сад", 5, 386, 37, 1),
					new Station("ВДНХ", 4, 386, 47, 1),
					new Station("Алексеевская", 4, 386, 59, 1),
					new Station("Рижская", 4, 386, 69, 1), 
					
					//point between Рижская and Проспект Мира
					new Station("",  0, 386, 145, 0),
					
					new Station("Проспект Мира[радиальная]", 3, 349, 182, 1),
					
					new Station("Сухаревская", 3, 349, 213, -1),
					new Station("Тургеневская", 3, 349, 249, 1),					
					new Station("Китай-город[6]", 4, 349, 296, 1),

					new Station("",  0, 349, 316, 0),

					new Station("Третьяковская[5]", 4, 318, 347, -1),

					new Station("Октябрьская[радиальная]", 5, 229, 434, -1),

					new Station("Шаболовская", 4, 177, 486, -1), 
					new Station("Ленинский проспект", 4, 177, 497, -1), 
					new Station("Академическая", 3, 177, 508, -1), 
					new Station("Профсоюзная", 3, 177, 519, -1), 
					new Station("Новые Черемушки", 4, 177, 530, -1), 
					new Station("Калужская", 4, 177, 541, -1), 
					new Station("Беляево", 3, 177, 552, -1), 
					new Station("Коньково", 5, 177, 563, -1), 
					new Station("Теплый Стан", 4, 177, 574, -1), 
					new Station("Ясенево", 4, 177, 585, -1), 
					new Station("Битцевский парк", 0, 177, 596, -1), 
			}),
			new MetroLine("Таганско-Краснопресненская", 0xFF00FF, new Station[] {	
					new Station("Планерная", 3, 172, 80, -1), 
					new Station("Сходненская", 4, 172, 91, -1), 
					new Station("Тушинская", 5, 172, 102, -1), 
					new Station("Щукинская", 4, 172, 113, -1), 
					new Station("Октябрьское поле", 3, 172, 124, -1), 
					new Station("Полежаевская", 3, 172, 135, -1), 
					new Station("Беговая", 3, 172, 146, -1), 
					new Station("Улица 1905  года", 3, 172, 157, -1), 
					new Station("Баррикадная", 4, 172, 204, -1), 
					new Station("Пушкинская", 3, 221, 252, -1), 

					// point between Пушкинская and Кузнецкий мост
					new Station("", 0, 305, 252, 0),
					new Station("Кузнецкий мост", 3, 313, 260, -1), 
					
					new Station("Китай-город[7]", 4, 349, 296, 1),

					new Station("Таганская[радиальная]", 4, 416, 361, 1),
					new Station("Пролетарская", 4, 452, 397, 1),
					
					// point between Пролетарская and Волгоградский проспект
					new Station("", 0, 486, 431, 0),
					
					new Station("Волгоградский проспект", 5, 486, 516, 1), 
					new Station("Текстильщики", 4, 486, 527, 1), 
					new Station("Кузьминки", 4, 486, 538, 1), 
					new Station("Рязанский проспект", 4, 486, 549, 1), 
					new Station("Выхино", 0, 486, 560, 1), 
			}),

			new MetroLine("Калининская", 0xFFFF00, new Station[] {	
					new Station("Новогиреево", 4, 501, 218, 1), 
					new Station("Перово", 6, 501, 229, 1), 
					new Station("Шоссе Энтузиастов", 4, 501, 240, 1), 
					new Station("Авиамоторная", 4, 501, 251, 1), 
					
					// point between Авиамоторная and Площадь Ильича
					new Station("", 0, 501, 265, 0),
					
					new Station("Площадь Ильича", 4, 452, 310, 1), 
					new Station("Марксистская", 4, 414, 344, 1), 
					new Station("",  0, 410, 347, 0),
					new Station("Третьяковская[8]", 0, 318, 347, -1), 
			}),
			
			new MetroLine("Серпуховско-Тимирязевская", 0xC0C0C0, new Station[] {	
					new Station("Алтуфьево", 4, 312, 3, 1), 
					new Station("Бибирево", 4, 312, 14, 1), 
					new Station("Отрадное", 4, 312, 25, 1), 
					new Station("Владыкино", 4, 312, 36, 1), 
					
					//point between Владыкино and Петровско-Разумовская
					new Station("", 0, 312, 62, 0),
					
					new Station("Петровско-Разумовская", 4, 286, 88, 1), 
					new Station("Тимирязевская", 3, 261, 113, 1), 
					new Station("Дмитровская", 4, 261, 124, 1), 
					new Station("Савеловская", 4, 261, 135, 1), 
					new Station("Менделеевская", 4, 261, 162, 1), 
					
					//point between Менделеевская and Цветной бульвар
					new Station("", 0, 281, 182, 0),
					
					new Station("Цветной бульвар", 4, 281, 188, 1), 
					
					//point between Цветной бульвар and Чеховская
					new Station("", 0, 281, 201, 0),
					
					new Station("Чеховская", 4, 231, 251, 1), 
					
					//point between Чеховская and Боровицкая
					new Station("", 0, 231, 360, 0),
					new Station("Боровицкая", 4, 236, 366, 1), 
					new Station("Полянка", 3, 287, 417, 1), 
					new Station("Серпуховская", 4, 286, 445, 1), 
					new Station("Тульская", 5, 286, 469, -1), 
					new Station("Нагатинская", 4, 286, 480, -1), 
					new Station("Нагорная", 3, 286, 491, -1), 
					new Station("Нахимовский проспект", 3, 286, 502, -1), 
					new Station("Севастопольская", 4, 286, 525, -1), 
					new Station("Чертановская", 4, 286, 536, -1), 
					new Station("Южная", 3, 286, 547, -1), 
					new Station("Пражская", 5, 286, 558, -1), 
					new Station("Улица Академика Янгеля", 5, 286, 569, -1), 
					new Station("Аннино", 5, 286, 580, -1), 
					new Station("Бульвар-Дм.Донского", 0, 286, 596, -1), 
			}),
			
			new MetroLine("Люблинская", 0x80FF80, new Station[] {	
					new Station("Чкаловская", 3, 418, 276, 1), 

					new Station("Римская", 3, 452, 322, 1), 
					new Station("Крестьянская застава", 3, 452, 387, 1), 

					// point between Крестьянская застава and Дубровка
					new Station("", 0, 452, 458, 0),
					
					new Station("Дубровка", 2, 404, 506, 1), 
					new Station("Кожуховская", 4, 404, 517, 1), 
					new Station("Печатники", 4, 404, 528, 1), 
					new Station("Волжская", 3, 404, 540, 1), 
					new Station("Люблино", 3, 404, 550, 1), 
					new Station("Братиславская", 3, 404, 560, 1), 
					new Station("Марьино", 0, 404, 572, 1), 
			}),

			new MetroLine("Каховская", 0x40C0C0, new Station[] {	
					new Station("Каширская[11]", 0, 386, 438, 1), 

					new Station("Варшавская", 0, 361, 463, 1), 
					new Station("Каховская", 0, 298, 526, 1), 
			}),
	};
	
	
	/**
	 * Field initializers run in textual order, so lines is already filled here and lines.length is
	 * the real line count. The slots stay null until the constructor fills them.
	 */
	MetroLine[] lineCopies = new MetroLine[lines.length];
	/**
	 * Built in the constructor, not here. Each Crossing names its stations by strings that must
	 * match entries in lines character for character, including the bracketed suffixes that tell
	 * apart same-named stations on different lines.
	 */
	Crossing[] transfers;
	
	// seek a station object by name amid lines.stations
	public final Station findStation(String name) {
		// Stays null when nothing matches, so callers get null for an unknown name.
		Station result = null;
		// Used only to hold each line's stations array during the scan; its other state is never
		// read.
		Route routine = new Route();
		int a, b;
		// Upper-casing both this argument and each candidate makes the match ignore case. A null
		// name throws here before any search starts.
		name = name.toUpperCase();
		// Scans instance.lines rather than this.lines. On a map that is not the latest one built,
		// the result comes from the newer map's Station objects.
		for (a = 0 ; a < instance.lines.length ; a++) {
			routine.stations = instance.lines[a].stations;
			// Visits stations in array order, including the unnamed drawing points with type 0. A
			// name that appears more than once is resolved to the first hit.
			for (b = 0 ; b < routine.stations.length ; b++) {
				// Compares getBaseName() rather than the name field itself. A match therefore
				// depends on what that method returns for names such as "Киевская[3]".
				if (routine.stations[b].getBaseName().toUpperCase().equals(name) ) {
					// Returns the object stored in lines, not an entry from lineCopies. Changes
					// made through the result reach the live table.
					result = routine.stations[b];
					// Returning at the first hit decides duplicates. The ring line lists "Парк
					// культуры[кольцевая]" at both its start and its end, and the search always
					// stops at the entry at index 0 of that line.
					return result;
				}
			}
		}
		// Reached only when no line holds the name, so the result is still null.
		return result;
	}

	/**
	 * By the time this body runs, lines has been filled and lineCopies allocated, because field
	 * initializers run before the constructor body.
	 */
	public MetroMap() {
		// Copy the original lines
		for (int i = 0; i < lines.length; i++) {
			// Each copy gets a new stations array of the same length with the same name and
			// colour. The per-line order of entries is kept, including drawing points and the
			// repeated ring endpoint.
			lineCopies[i] = new MetroLine(lines[i].name, lines[i].lineColor, new Station[lines[i].stations.length]);
			// Index j in the copy matches index j in the original. Code that pairs the two arrays
			// by position depends on this loop keeping that alignment.
			for (int j = 0; j < lines[i].stations.length; j++) {
				// Builds a new Station from the five constructor values instead of storing the
				// original reference. Changing a copy's fields therefore leaves the corresponding
				// entry in lines untouched. Only these five values are passed on to the copy.
				lineCopies[i].stations[j] = new Station(lines[i].stations[j].name,
						lines[i].stations[j].travelTime, 
						lines[i].stations[j].gridX,
						lines[i].stations[j].gridY,
						lines[i].stations[j].stationType);
			}
		}
		
		// Most pairs are listed once, in one direction only. Groups of three linked stations are
		// covered pair by pair. For example, the three Киевская entries appear as [4]–кольцевая,
		// [3]–[4] and кольцевая–[3], giving three crossings for one hub. "Чкаловская" is linked to
		// both Курская entries, while those two are linked to each other in a separate entry.
		transfers = new Crossing[] {
				new Crossing("Киевская[4]", "Киевская[кольцевая]", 4),
				new Crossing("Киевская[3]", "Киевская[4]", 3),
				new Crossing("Киевская[кольцевая]", "Киевская[3]", 2),
				new Crossing("Краснопресненская",  "Баррикадная", 2),
				new Crossing("Белорусская[кольцевая]", "Белорусская[радиальная]", 4),
				new Crossing("Новослободская",  "Менделеевская", 2),
				new Crossing("Проспект Мира[кольцевая]", "Проспект Мира[радиальная]", 3),
				new Crossing("Комсомольская[кольцевая]", "Комсомольская[радиальная]", 5),
				new Crossing("Курская[3]", "Курская[кольцевая]", 3),
				
				new Crossing("Чкаловская", "Курская[кольцевая]", 3),
				new Crossing("Чкаловская", "Курская[3]", 3),
		
				new Crossing("Пушкинская", "Чеховская", 3),
				new Crossing("Чеховская", "Тверская", 3),
				new Crossing("Тверская", "Пушкинская", 2),
				new Crossing("Кузнецкий мост", "Лубянка", 3),
				new Crossing("Чистые пруды", "Тургеневская", 3),
		
				new Crossing("Театральная", "Охотный ряд", 3),
				new Crossing("Театральная", "Площадь Революции", 3),
				
				new Crossing("Охотный ряд", "Площадь Революции", 6),
				new Crossing("Китай-город[6]", "Китай-город[7]", 1),
				new Crossing("Новокузнецкая", "Третьяковская[5]", 2),
				new Crossing("Новокузнецкая", "Третьяковская[8]", 2),
				new Crossing("Третьяковская[5]", "Третьяковская[8]", 1),
				new Crossing("Александровский сад", "Боровицкая", 5),
				
				new Crossing("Боровицкая", "Арбатская[4]", 2),
				new Crossing("Арбатская[4]", "Библиотека им.Ленина", 4),
				new Crossing("Библиотека им.Ленина", "Александровский сад", 2),
				
				new Crossing("Парк культуры[кольцевая]", "Парк культуры[радиальная]", 4),
				new Crossing("Октябрьская[кольцевая]", "Октябрьская[радиальная]", 2),
				new Crossing("Серпуховская", "Добрынинская", 2),
				new Crossing("Павелецкая[кольцевая]", "Павелецкая[радиальная]", 3),
				new Crossing("Таганская[кольцевая]", "Таганская[радиальная]", 2),
				new Crossing("Таганская[радиальная]", "Марксистская", 3),
				new Crossing("Таганская[кольцевая]", "Марксистская", 2),
				new Crossing("Римская", "Площадь Ильича", 2),
				new Crossing("Пролетарская", "Крестьянская застава", 2),
				new Crossing("Севастопольская", "Каховская", 1),
				new Crossing("Каширская[2]", "Каширская[11]", 1),
		}; 
		
		// Assigned last, so findStation through instance only ever sees a map whose lineCopies and
		// transfers are already built. Each new MetroMap replaces the previous one here.
		instance = this;
	}
}
